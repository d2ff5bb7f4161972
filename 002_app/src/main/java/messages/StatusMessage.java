/*
 * Message carrying a BlockStatus, written as type 4 followed by the status code. MessageType's
 * default branch turns 0 back into BLOCK_BROKEN and anything else into UNKNOWN.
 */
package messages;

import java.nio.ByteBuffer;

public final class StatusMessage extends Message {
    public final BlockStatus status;

    public StatusMessage(BlockStatus blockStatus) {
        this.status = blockStatus;
    }

    @Override
    public final void write(ByteBuffer byteBuffer) {
        byteBuffer.putInt(4);
        byteBuffer.putInt(this.status.code);
    }

    @Override
    public int getTypeId() {
        return 4;
    }
}
