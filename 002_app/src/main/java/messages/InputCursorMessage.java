/*
 * Message carrying an optional cursor rectangle. Null is allowed and hashes to 0, and two messages
 * are equal when their rectangles are equal.
 */
package messages;

import java.nio.ByteBuffer;

public final class InputCursorMessage extends Message {
    public final FloatRect cursorRect;

    public InputCursorMessage(FloatRect floatRect) {
        this.cursorRect = floatRect;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof InputCursorMessage)) {
            return false;
        }
        InputCursorMessage inputCursorMessage = (InputCursorMessage)object;
        return Q2.j_2.a(this.cursorRect, inputCursorMessage.cursorRect);
    }

    @Override
    public int hashCode() {
        Object object = this.cursorRect;
        return object == null ? 0 : object.hashCode();
    }

    @Override
    public final void write(ByteBuffer byteBuffer) {
        // Writes type 9, then either 1 followed by left, top, width and height, or a lone 0 byte.
        // That is 21 or 5 bytes. MessageType's type-5 decoder expects exactly this after the type
        // int.
        byteBuffer.putInt(9);
        FloatRect rect = this.cursorRect;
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
        return "InputCursorMessage(cursorRect=" + this.cursorRect + ")";
    }

    @Override
    public int getTypeId() {
        return 9;
    }
}
