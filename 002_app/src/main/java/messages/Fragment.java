package messages;

import java.nio.ByteBuffer;

/**
 * One part (at most 240 bytes) of a longer message; the reader joins the parts up to the one
 * marked last and decodes the whole.
 */
public final class Fragment extends Message {
    public final byte[] payload;
    public final boolean last;

    public Fragment(byte[] payload, boolean last) {
        this.payload = payload;
        this.last = last;
    }

    @Override
    public void write(ByteBuffer byteBuffer) {
        // As SocketWorker sends a part: the type id, one length byte, the last-part flag, the payload.
        super.write(byteBuffer);
        byteBuffer.put((byte) payload.length);
        byteBuffer.put(last ? (byte) 1 : (byte) 0);
        byteBuffer.put(payload);
    }

    @Override
    public int getTypeId() {
        return 6;
    }
}
