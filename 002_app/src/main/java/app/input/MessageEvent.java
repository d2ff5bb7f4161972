/*
 * Wraps one decoded message as a queue event, so it can travel through the transport's queues
 * beside the shutdown event; two events are equal when their messages are.
 */
package app.input;

import checks.ObjectChecks;
import messages.Message;

public final class MessageEvent extends InputEvent {
    public final Message message;

    public MessageEvent(Message message) {
        super();
        this.message = message;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;

        // Rejects null and every other event kind, including the shutdown event.
        if (!(o instanceof MessageEvent))
            return false;

        MessageEvent other = (MessageEvent) o;
        // The event has no state of its own, so equality rests on the message alone.
        if (!ObjectChecks.areEqual(message, other.message))
            return false;

        return true;
    }

    @Override
    public final int hashCode() {
        return message.hashCode();
    }

    @Override
    public final String toString() {
        return "Message(message=" + message + ")";
    }
}
