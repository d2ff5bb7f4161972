/*
 * Message naming one pointer by index, compared and hashed by that index alone.
 */
package messages;

import java.nio.ByteBuffer;

public final class RemovePointerMessage extends Message {
    public final int index;

    public RemovePointerMessage(int index) {
        this.index = index;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof RemovePointerMessage)) {
            return false;
        }
        RemovePointerMessage removePointerMessage = (RemovePointerMessage)object;
        return this.index == removePointerMessage.index;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.index);
    }

    @Override
    public final void write(ByteBuffer byteBuffer) {
        // Writes type 2 and then the index, eight bytes in all. MessageType's type-9 decoder reads
        // back exactly the four index bytes.
        byteBuffer.putInt(2);
        byteBuffer.putInt(this.index);
    }

    @Override
    public String toString() {
        return "RemovePointerMessage(index=" + this.index + ")";
    }

    @Override
    public int getTypeId() {
        return 2;
    }
}
