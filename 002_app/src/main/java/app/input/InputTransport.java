package app.input;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import messages.Message;
import sockets.SocketSource;

public final class InputTransport implements AutoCloseable {

    public final AtomicBoolean closed;
    public final SocketSource connection;
    public final LinkedBlockingQueue incoming, outgoing;
    public final AtomicBoolean outgoingClosed;

    public InputTransport(SocketSource socketSource) {
        // Both queues hold at most 2048 events. offer drops an event when a queue is full instead
        // of blocking.
        incoming = new LinkedBlockingQueue(2048);
        outgoing = new LinkedBlockingQueue(2048);
        outgoingClosed = new AtomicBoolean(false);
        closed = new AtomicBoolean(false);
        connection = socketSource;
    }

    /**
     * Messages enqueued after close are ignored. Ones queued before the ShutdownEvent are still
     * taken first, in FIFO order.
     */
    public void enqueue(Message message) {
        if (!closed.get()) {
            MessageEvent messageEvent = new MessageEvent(message);
            incoming.offer(messageEvent);
        }
    }

    @Override
    public void close() {
        // compareAndSet makes the shutdown events go out once, even when close is called
        // concurrently.
        if (closed.compareAndSet(false, true)) {
            LinkedBlockingQueue queue = this.incoming;
            ShutdownEvent shutdownEvent = ShutdownEvent.INSTANCE;
            offerDroppingOldest(queue, shutdownEvent);
            offerDroppingOldest(this.outgoing, shutdownEvent);
        }
    }

    /**
     * A full queue gives up its oldest events, so the shutdown event always gets in and close never
     * waits for a consumer (the writer may be waiting for the mod).
     */
    private static void offerDroppingOldest(LinkedBlockingQueue queue, Object event) {
        while (!queue.offer(event)) {
            queue.poll();
        }
    }
}
