package net.telvira.pojavlaunch.utils;

import app.input.ControlMessageType;
import app.input.TouchInputSession;
import messages.InputStatusMessage;

public final class InputStateForwarder implements TouchControllerInputView.StateChangedListener,
        TouchControllerInputView.TextInputStateUpdater {
    public final Object target;

    /**
     * Each method casts target differently. It must be a TouchInputSession when used as a StateChangedListener
     * and an InputConnectionImpl when used as an updater.
     */
    public InputStateForwarder(Object target) {
        this.target = target;
    }

    @Override
    public void onStateChanged(o4.a_2 newState) {
        TouchInputSession session = (TouchInputSession) target;
        // Only forward the text state when the peer supports it
        if (!session.capabilities.contains(ControlMessageType.TEXT_STATUS)) {
            return;
        }
        session.transport.enqueue(new InputStatusMessage(newState));
    }

    @Override
    public o4.a_2 update(o4.a_2 text) {
        return TouchControllerInputView.InputConnectionImpl.updateForConnection(
                (TouchControllerInputView.InputConnectionImpl) target, text);
    }
}
