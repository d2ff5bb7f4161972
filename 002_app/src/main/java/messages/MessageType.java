/*
 * Decodes a received payload into a message object, using one shared instance per code from 0 to
 * 10, created in the static block. decode switches on the instance's code and checks the buffer's
 * remaining byte count before each read. When the count does not fit, it throws
 * BadMessageException with the expected and actual counts. The buffer must start at the payload
 * and end at its limit, because most cases demand an exact remaining size.
 */
package messages;

import codec.MessageDecoder;
import convert.PointConverter;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class MessageType implements MessageDecoder {
    public static final MessageType ADD_POINTER;
    public static final MessageType CAPABILITY;
    public static final MessageType CLEAR_POINTER;
    public static final MessageType INITIALIZE;
    public static final MessageType INPUT_AREA;
    public static final MessageType INPUT_CURSOR;
    public static final MessageType INPUT_STATUS;
    public static final MessageType KEYBOARD_SHOW;
    public static final MessageType BYTE_PAYLOAD;
    public static final MessageType REMOVE_POINTER;
    public static final MessageType STATUS;
    /**
     * The code that decode switches on; any code outside 0 to 9 falls into the status branch.
     */
    public final int type;

    public MessageType(int type) {
        super();
        this.type = type;
    }

    @Override
    public final Message decode(ByteBuffer byteBuffer) throws BadMessageException {
        switch (this.type) {
            case 0: {
                // Exactly 12 bytes: an int index, then the floats x and y.
                if (byteBuffer.remaining() != 12) throw new BadMessageException(12, byteBuffer.remaining());
                int index = byteBuffer.getInt();
                float x = byteBuffer.getFloat();
                float y = byteBuffer.getFloat();
                return new AddPointerMessage(index, x, y);
            }
            case 1: {
                if (byteBuffer.remaining() < 2) throw new BadMessageException(2, byteBuffer.remaining());
                // Read as a signed byte, so values 128 to 255 arrive negative and are rejected
                // along with zero.
                byte length = byteBuffer.get();
                if (length <= 0) {
                    throw new BadMessageException("Bad capability message: length " + (int) length, null);
                }
                // Covers the text plus the trailing flag byte; a length of 3 needs exactly 4 bytes
                // left.
                int expected = length + 1;
                if (byteBuffer.remaining() != expected) throw new BadMessageException(expected, byteBuffer.remaining());
                byte[] byArray = new byte[length];
                byteBuffer.get(byArray);
                boolean enabled = byteBuffer.get() != 0;
                Charset charset = Y2.a_2.a;
                return new CapabilityMessage(new String(byArray, charset), enabled);
            }
            case 2:
                // These two types have no payload, so any remaining byte is an error; otherwise
                // the shared singleton is returned.
                if (byteBuffer.hasRemaining()) throw new BadMessageException(0, byteBuffer.remaining());
                return ClearPointerMessage.INSTANCE;
            case 3:
                if (byteBuffer.hasRemaining()) throw new BadMessageException(0, byteBuffer.remaining());
                return InitializeMessage.INSTANCE;
            case 4: {
                // A presence byte comes first. Zero yields a null rectangle; otherwise exactly 16
                // bytes holding four floats must follow.
                if (byteBuffer.remaining() < 1) throw new BadMessageException(1, byteBuffer.remaining());
                FloatRect rect = null;
                if (byteBuffer.get() != 0) {
                    if (byteBuffer.remaining() != 16) throw new BadMessageException(16, byteBuffer.remaining());
                    float left = byteBuffer.getFloat();
                    float top = byteBuffer.getFloat();
                    float width = byteBuffer.getFloat();
                    float height = byteBuffer.getFloat();
                    rect = new FloatRect(left, top, width, height);
                }
                return new InputAreaMessage(rect);
            }
            case 5: {
                // Same layout as the input-area case, but builds a cursor message.
                if (byteBuffer.remaining() < 1) throw new BadMessageException(1, byteBuffer.remaining());
                FloatRect rect = null;
                if (byteBuffer.get() != 0) {
                    if (byteBuffer.remaining() != 16) throw new BadMessageException(16, byteBuffer.remaining());
                    float left = byteBuffer.getFloat();
                    float top = byteBuffer.getFloat();
                    float width = byteBuffer.getFloat();
                    float height = byteBuffer.getFloat();
                    rect = new FloatRect(left, top, width, height);
                }
                return new InputCursorMessage(rect);
            }
            case 6: {
                o4.a_2 inputState;
                if (byteBuffer.remaining() < 1) throw new BadMessageException(1, byteBuffer.remaining());
                if (byteBuffer.get() != 0) {
                    // Twenty bytes covers the int length and the four point ints, checked before
                    // the text size is known.
                    if (byteBuffer.remaining() < 20) throw new BadMessageException(20, byteBuffer.remaining());
                    int length = byteBuffer.getInt();
                    // the text is followed by four ints and a flag byte
                    if (length < 0 || byteBuffer.remaining() - 17 < length) throw new BadMessageException(length + 18, byteBuffer.remaining());
                    byte[] byArray = new byte[length];
                    byteBuffer.get(byArray);
                    Charset charset = Y2.a_2.a;
                    String string = new String(byArray, charset);
                    int wireX1 = byteBuffer.getInt();
                    int wireY1 = byteBuffer.getInt();
                    int wireX2 = byteBuffer.getInt();
                    int wireY2 = byteBuffer.getInt();
                    boolean flag = byteBuffer.get() != 0;
                    // Points are converted back only after the whole text is read, because
                    // PointConverter.fromWire takes the text. This mirrors toWire in
                    // InputStatusMessage.write.
                    kotlin.Pair firstPair = PointConverter.fromWire(wireX1, wireY1, string);
                    int x1 = ((Number) firstPair.getFirst()).intValue();
                    int y1 = ((Number) firstPair.getSecond()).intValue();
                    kotlin.Pair secondPair = PointConverter.fromWire(wireX2, wireY2, string);
                    int x2 = ((Number) secondPair.getFirst()).intValue();
                    int y2 = ((Number) secondPair.getSecond()).intValue();
                    o4.b_2 point = new o4.b_2(x1, y1);
                    o4.b_2 point2 = new o4.b_2(x2, y2);
                    inputState = new o4.a_2(string, point, point2, flag);
                } else {
                    inputState = null;
                }
                return new InputStatusMessage(inputState);
            }
            case 7: {
                // Exactly one byte; any nonzero value means show.
                if (byteBuffer.remaining() != 1) throw new BadMessageException(1, byteBuffer.remaining());
                boolean show = byteBuffer.get() == 0 ? false : true;
                return new KeyboardShowMessage(show);
            }
            case 8: {
                // The length byte and the flag byte both come before the payload. The length is
                // read unsigned, so a part of up to 240 bytes (SocketWorker's size) fits.
                if (byteBuffer.remaining() < 2) throw new BadMessageException(2, byteBuffer.remaining());
                int length = byteBuffer.get() & 0xFF;
                boolean flag = byteBuffer.get() != 0;
                // A length byte of 0xF0 reads as 240, so at least 240 bytes must remain after the
                // flag byte; only a shortfall is rejected here.
                if (length < 0 || byteBuffer.remaining() < length) throw new BadMessageException(length + 1, byteBuffer.remaining());
                byte[] byArray = new byte[length];
                byteBuffer.get(byArray);
                return new Fragment(byArray, flag);
            }
            case 9: {
                // Exactly four bytes holding the pointer index.
                if (byteBuffer.remaining() != 4) throw new BadMessageException(4, byteBuffer.remaining());
                int index = byteBuffer.getInt();
                return new RemovePointerMessage(index);
            }
            default: {
                if (byteBuffer.remaining() != 4) throw new BadMessageException(4, byteBuffer.remaining());
                // Only 0 maps to BLOCK_BROKEN. Every other int, -1 included, becomes UNKNOWN,
                // matching the two codes BlockStatus defines.
                BlockStatus blockStatus = byteBuffer.getInt() == 0 ? BlockStatus.BLOCK_BROKEN : BlockStatus.UNKNOWN;
                return new StatusMessage(blockStatus);
            }
        }
    }

    static {
        // Each constant's code matches its case in decode; STATUS, like any code above 9, lands in
        // the default branch.
        ADD_POINTER = new MessageType(0);
        CAPABILITY = new MessageType(1);
        CLEAR_POINTER = new MessageType(2);
        INITIALIZE = new MessageType(3);
        INPUT_AREA = new MessageType(4);
        INPUT_CURSOR = new MessageType(5);
        INPUT_STATUS = new MessageType(6);
        KEYBOARD_SHOW = new MessageType(7);
        BYTE_PAYLOAD = new MessageType(8);
        REMOVE_POINTER = new MessageType(9);
        STATUS = new MessageType(10);
    }
}
