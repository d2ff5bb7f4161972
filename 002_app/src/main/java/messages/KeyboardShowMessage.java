/*
 * Message carrying a single show flag, which alone decides equality and the hash code.
 */
package messages;

import java.nio.ByteBuffer;

public final class KeyboardShowMessage extends Message {
    public final boolean show;

    public KeyboardShowMessage(boolean show) {
        this.show = show;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof KeyboardShowMessage)) {
            return false;
        }
        KeyboardShowMessage keyboardShowMessage = (KeyboardShowMessage)object;
        return this.show == keyboardShowMessage.show;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.show);
    }

    @Override
    public final void write(ByteBuffer byteBuffer) {
        // Writes type 8 and then one byte, 1 when the flag is set and 0 otherwise, five bytes in
        // all. MessageType's type-7 decoder takes exactly that byte and reads any nonzero value as
        // true.
        byteBuffer.putInt(8);
        if (this.show) {
            byteBuffer.put((byte) 1);
            return;
        }
        byteBuffer.put((byte) 0);
    }

    @Override
    public String toString() {
        return "KeyboardShowMessage(show=" + this.show + ")";
    }

    @Override
    public int getTypeId() {
        return 8;
    }
}
