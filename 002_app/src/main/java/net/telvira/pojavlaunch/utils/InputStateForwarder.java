package net.telvira.pojavlaunch.utils;

import app.input.d_2;

public final class InputStateForwarder implements TouchControllerInputView.StateChangedListener,
        TouchControllerInputView.TextInputStateUpdater {
    public final Object target;

    /**
     * Each method casts target differently. It must be a d_2 when used as a StateChangedListener
     * and an InputConnectionImpl when used as an updater.
     */
    public InputStateForwarder(Object target) {
        this.target = target;
    }

    @Override
    public void onStateChanged(o4.a_2 newState) {
        d_2 session = (d_2) target;
        // Only forward the text state when the peer supports it
        if (!session.g.contains(l4.j_2.TEXT_STATUS)) {
            return;
        }
        session.f.a(new n4.j_2(newState));
    }

    @Override
    public o4.a_2 update(o4.a_2 text) {
        return TouchControllerInputView.InputConnectionImpl.updateForConnection(
                (TouchControllerInputView.InputConnectionImpl) target, text);
    }
}
