/*
 * Message carrying an optional input-area rectangle, where null means no area. Equality and
 * hashing follow the rectangle, and null hashes to 0.
 */
package messages;

import java.nio.ByteBuffer;

public final class InputAreaMessage extends Message {
    public final FloatRect inputAreaRect;

    public InputAreaMessage(FloatRect floatRect) {
        this.inputAreaRect = floatRect;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof InputAreaMessage)) {
            return false;
        }
        InputAreaMessage inputAreaMessage = (InputAreaMessage)object;
        return Q2.j_2.a(this.inputAreaRect, inputAreaMessage.inputAreaRect);
    }

    @Override
    public int hashCode() {
        Object object = this.inputAreaRect;
        return object == null ? 0 : object.hashCode();
    }

    @Override
    public final void write(ByteBuffer byteBuffer) {
        // Layout is type 11, a presence byte, then the four floats only when a rectangle is set.
        // That makes 21 bytes with a rectangle and 5 without. MessageType's type-4 decoder reads
        // the presence byte and then exactly 16 bytes.
        byteBuffer.putInt(11);
        FloatRect rect = this.inputAreaRect;
        if (rect != null) {
            byteBuffer.put((byte) 1);
            byteBuffer.putFloat(rect.left);
            byteBuffer.putFloat(rect.top);
            byteBuffer.putFloat(rect.width);
            byteBuffer.putFloat(rect.height);
            return;
        }
        byteBuffer.put((byte) 0);
    }

    @Override
    public String toString() {
        return "InputAreaMessage(inputAreaRect=" + this.inputAreaRect + ")";
    }

    @Override
    public int getTypeId() {
        return 11;
    }
}
