/*
 * Message carrying an optional input state made of text, two points and a flag. write sends type 7
 * and a presence byte. When a state is present it then sends an int text length, the text bytes,
 * the two points as wire ints and the flag. A text of n encoded bytes gives 26 + n bytes in all.
 */
package messages;

import convert.PointConverter;

import java.nio.ByteBuffer;

public final class InputStatusMessage extends Message {
    public final o4.a_2 status;

    public InputStatusMessage(o4.a_2 inputState) {
        this.status = inputState;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof InputStatusMessage)) {
            return false;
        }
        InputStatusMessage inputStatusMessage = (InputStatusMessage)object;
        return Q2.j_2.a(this.status, inputStatusMessage.status);
    }

    @Override
    public int hashCode() {
        o4.a_2 inputState = this.status;
        return inputState == null ? 0 : inputState.hashCode();
    }

    @Override
    public final void write(ByteBuffer byteBuffer) {
        byteBuffer.putInt(7);
        o4.a_2 inputState = this.status;
        if (inputState == null) {
            byteBuffer.put((byte) 0);
            return;
        }
        String text = inputState.a;
        byteBuffer.put((byte) 1);
        byte[] bytes = text.getBytes(Y2.a_2.a);
        // The length here is a full int rather than the single byte capabilities use, so this
        // layout puts no 127-byte bound on the text.
        byteBuffer.putInt(bytes.length);
        byteBuffer.put(bytes);
        o4.b_2 first = inputState.b;
        // Each point is converted together with the text. The text is written first so that
        // MessageType's type-6 decoder already has it when it calls PointConverter.fromWire on the
        // same pairs.
        kotlin.Pair firstPair = PointConverter.toWire(first.a, first.b, text);
        int wireX1 = ((Number) firstPair.getFirst()).intValue();
        int wireY1 = ((Number) firstPair.getSecond()).intValue();
        byteBuffer.putInt(wireX1);
        byteBuffer.putInt(wireY1);
        o4.b_2 second = inputState.c;
        kotlin.Pair secondPair = PointConverter.toWire(second.a, second.b, text);
        int wireX2 = ((Number) secondPair.getFirst()).intValue();
        int wireY2 = ((Number) secondPair.getSecond()).intValue();
        byteBuffer.putInt(wireX2);
        byteBuffer.putInt(wireY2);
        byteBuffer.put(inputState.d ? (byte) 1 : (byte) 0);
    }

    @Override
    public String toString() {
        return "InputStatusMessage(status=" + this.status + ")";
    }

    @Override
    public int getTypeId() {
        return 7;
    }
}
