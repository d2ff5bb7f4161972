package messages;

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
    public int getTypeId() {
        return 6;
    }
}
