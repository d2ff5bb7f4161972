package app.input;

/** Tells a SocketWorker that its transport is closed. */
public final class ShutdownEvent extends InputEvent {
    public static final ShutdownEvent INSTANCE = new ShutdownEvent();

    private ShutdownEvent() {
    }
}
