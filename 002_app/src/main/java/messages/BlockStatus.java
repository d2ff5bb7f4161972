/*
 * Status values whose code is the int StatusMessage writes.
 */
package messages;

public enum BlockStatus {
    UNKNOWN(-1),
    BLOCK_BROKEN(0);

    public final int code;

    BlockStatus(int code) {
        this.code = code;
    }
}
