package codec;

import java.nio.ByteBuffer;

import messages.BadMessageException;
import messages.Message;

/** Reads the body of one message type from a buffer positioned after the type id. */
public interface MessageDecoder {
    Message decode(ByteBuffer byteBuffer) throws BadMessageException;
}
