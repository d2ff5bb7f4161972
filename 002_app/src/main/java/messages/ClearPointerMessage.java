/*
 * Payload-free message of type 3 with one shared instance. Equality depends only on the class, so
 * any instance equals INSTANCE, and the fixed hash code stays consistent with that.
 */
package messages;

public final class ClearPointerMessage extends Message {
    public static final ClearPointerMessage INSTANCE = new ClearPointerMessage();

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        return object instanceof ClearPointerMessage;
    }

    @Override
    public int hashCode() {
        return 723952935;
    }

    @Override
    public String toString() {
        return "ClearPointerMessage";
    }

    @Override
    public int getTypeId() {
        return 3;
    }
}
