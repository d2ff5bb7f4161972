package messages;

import java.nio.ByteBuffer;

/**
 * A message of the touch-controller protocol. getTypeId is the message's type id on the wire;
 * write puts that id first, and a message with a body writes the body after it.
 */
public abstract class Message {
    public abstract int getTypeId();

    public void write(ByteBuffer byteBuffer) {
        byteBuffer.putInt(getTypeId());
    }
}
