/*
 * Message naming one capability and whether it is on, compared by value. It is serialized as type
 * 5, a single length byte, the encoded name and a flag byte. A name of n encoded bytes therefore
 * takes 6 + n bytes, and MessageType's type-1 decoder reads the same layout after the type.
 */
package messages;

import java.nio.ByteBuffer;

public final class CapabilityMessage extends Message {
    public final String capability;
    public final boolean enabled;

    public CapabilityMessage(String capability, boolean enabled) {
        this.capability = capability;
        this.enabled = enabled;
        // Encoded lengths of 128 bytes or more are rejected so the length fits in the signed byte
        // that write puts before the text.
        if (capability.getBytes(Y2.a_2.a).length >= 128) {
            throw new IllegalArgumentException("Capability too long: " + capability);
        }
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof CapabilityMessage)) {
            return false;
        }
        CapabilityMessage capabilityMessage = (CapabilityMessage)object;
        if (!Q2.j_2.a(this.capability, capabilityMessage.capability)) {
            return false;
        }
        return this.enabled == capabilityMessage.enabled;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal messages hash alike.
        return this.capability.hashCode() * 31 + Boolean.hashCode(this.enabled);
    }

    @Override
    public final void write(ByteBuffer byteBuffer) {
        byteBuffer.putInt(5);
        String capability = this.capability;
        byte[] bytes = capability.getBytes(Y2.a_2.a);
        // The constructor's 128-byte limit keeps this cast within 0 to 127. The decoder needs that
        // because it reads the byte as signed and rejects negative values.
        byteBuffer.put((byte) bytes.length);
        byteBuffer.put(bytes);
        if (this.enabled) {
            byteBuffer.put((byte) 1);
            return;
        }
        byteBuffer.put((byte) 0);
    }

    @Override
    public String toString() {
        return "CapabilityMessage(capability=" + this.capability + ", enabled=" + this.enabled + ")";
    }

    @Override
    public int getTypeId() {
        return 5;
    }
}
