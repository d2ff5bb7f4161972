package app.input;

import app.ui.util.ViewUtilsBase;
import checks.ObjectChecks;

public final class MessageEvent extends InputEvent {
    public final ViewUtilsBase message;

    public MessageEvent(ViewUtilsBase message) {
        super();
        this.message = message;
    }

    @Override
    public final boolean equals(Object o) {
        // Equality depends only on the wrapped message.
        if (this == o) return true;

        if (!(o instanceof MessageEvent))
            return false;

        MessageEvent other = (MessageEvent) o;
        if (!ObjectChecks.areEqual(message, other.message))
            return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // message must not be null here, or this throws NullPointerException.
        return message.hashCode();
    }

    @Override
    public final String toString() {
        return "Message(message=" + message + ")";
    }
}
