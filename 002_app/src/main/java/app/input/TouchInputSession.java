/*
 * Runs one touch-controller session over a single transport: start launches a writer, a reader and
 * a delivery thread, and delivery routes each message from the socket to up to two views, a
 * vibration listener and a capability set. Views must be assigned before start, because only then
 * do they get an InputStateForwarder; the vibration listener is read anew for each message.
 * Closing queues shutdown events that end the writer and the delivery thread.
 */
package app.input;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import messages.CapabilityMessage;
import messages.InputAreaMessage;
import messages.InputCursorMessage;
import messages.InputStatusMessage;
import messages.KeyboardShowMessage;
import messages.Message;
import messages.StatusMessage;
import net.telvira.pojavlaunch.utils.InputStateForwarder;
import net.telvira.pojavlaunch.utils.TouchControllerInputView;
import sockets.SocketSource;

public final class TouchInputSession implements AutoCloseable {

    /**
     * Starts as a copy of the given set, so changes made by deliver never touch the caller's set.
     */
    public final HashSet capabilities;
    public TouchControllerInputView primaryView;
    public TouchControllerInputView secondaryView;
    public final InputTransport transport;
    public VibrationListener vibrationListener;
    public final AtomicBoolean closed;

    public TouchInputSession(SocketSource socketSource, Set capabilities) {
        closed = new AtomicBoolean(false);
        transport = new InputTransport(socketSource);

        this.capabilities = new HashSet((Collection<?>)capabilities);
    }

    /**
     * Hands the views' keyboard edits to the mod and starts the socket's writer and reader and the
     * delivery of the mod's messages, one thread each.
     */
    public void start() {
        // A null view slot is skipped.
        for (TouchControllerInputView view : new TouchControllerInputView[]{primaryView, secondaryView}) {
            if (view != null) {
                view.listener = new InputStateForwarder(this);
            }
        }
        new Thread(new SocketWorker(transport, 0), "touch-writer").start();
        // Mode 1 selects the reader, since any non-zero mode does.
        new Thread(new SocketWorker(transport, 1), "touch-reader").start();
        new Thread(this::deliver, "touch-events").start();
    }

    /** The mod's messages, in order, to the views, the vibration and the capabilities, up to the close. */
    void deliver() {
        while (true) {
            Object event;
            try {
                // Blocks for the reader's next event; the ShutdownEvent queued by close is not a
                // MessageEvent, so it ends the loop below.
                event = transport.outgoing.take();
            } catch (InterruptedException e) {
                return;
            }
            if (!(event instanceof MessageEvent)) {
                return;
            }
            Message message = ((MessageEvent) event).message;
            if (message instanceof StatusMessage) {
                // Read once so the null check and the call use the same listener even if the field
                // changes in between.
                VibrationListener listener = vibrationListener;
                if (listener != null) {
                    listener.vibrate(((StatusMessage) message).status);
                }
            } else if (message instanceof CapabilityMessage) {
                CapabilityMessage capability = (CapabilityMessage) message;
                // Example: a capability named keyboard_show with enabled false removes
                // KEYBOARD_SHOW; names matching no constant change nothing.
                for (ControlMessageType type : ControlMessageType.values()) {
                    if (type.wireName.equals(capability.capability)) {
                        if (capability.enabled) capabilities.add(type); else capabilities.remove(type);
                    }
                }
            }
            // Every message reaches both views; status and capability messages match none of the
            // branches and pass by.
            for (TouchControllerInputView view : new TouchControllerInputView[]{primaryView, secondaryView}) {
                if (view == null) {
                    continue;
                }
                // An input status message with a null status is not forwarded.
                if (message instanceof InputStatusMessage && ((InputStatusMessage) message).status != null) {
                    view.updateState(((InputStatusMessage) message).status);
                } else if (message instanceof KeyboardShowMessage) {
                    if (((KeyboardShowMessage) message).show) view.showKeyboard(); else view.hideKeyboard();
                } else if (message instanceof InputCursorMessage) {
                    view.updateCursor(((InputCursorMessage) message).cursorRect);
                } else if (message instanceof InputAreaMessage) {
                    view.updateArea(((InputAreaMessage) message).inputAreaRect);
                }
            }
        }
    }

    @Override
    public void close() {
        // Queues the shutdown events that end the writer and the delivery thread.
        transport.close();
    }
}
