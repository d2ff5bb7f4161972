/*
 * Checked failure raised while decoding; the two-int form reports an expected and an actual byte
 * count with no cause.
 */
package messages;

public final class BadMessageException extends Exception {
    public BadMessageException(int expected, int actual) {
        super("Bad message length: expected " + expected + " bytes, but got " + actual + " bytes", null);
    }

    public BadMessageException(String string, Throwable cause) {
        super(string, cause);
    }
}
