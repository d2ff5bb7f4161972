package messages;

import java.nio.ByteBuffer;

/**
 * After the int tag, the body is int index plus two floats, which is the 12 bytes MessageType type
 * 0 requires.
 */
public final class AddPointerMessage extends Message {
    public final int index;
    public final float x;
    public final float y;

    public AddPointerMessage(int index, float x, float y) {
        this.index = index;
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof AddPointerMessage)) {
            return false;
        }
        AddPointerMessage addPointerMessage = (AddPointerMessage)object;
        if (this.index != addPointerMessage.index) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with Float.hashCode.
        int xComparison = Float.compare(this.x, addPointerMessage.x);
        if (xComparison != 0) {
            return false;
        }
        int yComparison = Float.compare(this.y, addPointerMessage.y);
        return yComparison == 0;
    }

    @Override
    public int hashCode() {
        int hash = Integer.hashCode(this.index);
        return ((hash * 31 + Float.hashCode(this.x)) * 31 + Float.hashCode(this.y));
    }

    @Override
    public final void write(ByteBuffer byteBuffer) {
        byteBuffer.putInt(1);
        byteBuffer.putInt(this.index);
        byteBuffer.putFloat(this.x);
        byteBuffer.putFloat(this.y);
    }

    @Override
    public String toString() {
        return "AddPointerMessage(index=" + this.index + ", x=" + this.x + ", y=" + this.y + ")";
    }

    /**
     * Returns the same number that write puts first as the tag.
     */
    @Override
    public int getTypeId() {
        return 1;
    }
}
