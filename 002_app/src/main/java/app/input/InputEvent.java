package app.input;

/** An item of InputTransport's queues: a message, or the end of the transport. */
public abstract class InputEvent {
}
