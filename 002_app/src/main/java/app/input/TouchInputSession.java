package app.input;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import net.telvira.pojavlaunch.utils.TouchControllerInputView;
import sockets.SocketSource;

public final class TouchInputSession implements AutoCloseable {

    public final HashSet capabilities;
    public TouchControllerInputView primaryView;
    public TouchControllerInputView secondaryView;
    public final InputTransport transport;
    public VibrationListener vibrationListener;
    public final AtomicBoolean closed;

    public TouchInputSession(SocketSource socketSource, Set capabilities) {
        closed = new AtomicBoolean(false);
        transport = new InputTransport(socketSource);

        // A copy, so later changes to the caller's set do not reach this session.
        this.capabilities = new HashSet((Collection<?>)capabilities);
    }

    /**
     * Only closes the transport. Calling it again does nothing more, because InputTransport.close
     * runs its body once.
     */
    @Override
    public void close() {
        transport.close();
    }
}
