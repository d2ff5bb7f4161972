/*
 * Payload-free message of type 10 with one shared instance. Any instance equals INSTANCE because
 * equality checks only the class, and the constant hash code agrees with that.
 */
package messages;

public final class InitializeMessage extends Message {
    public static final InitializeMessage INSTANCE = new InitializeMessage();

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        return object instanceof InitializeMessage;
    }

    @Override
    public int hashCode() {
        return -1103894329;
    }

    @Override
    public String toString() {
        return "InitializeMessage";
    }

    @Override
    public int getTypeId() {
        return 10;
    }
}
