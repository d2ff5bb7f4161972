package common;

/**
 * The outcome code of an archive extraction; SafeZipExtractor gives 10 when every entry was
 * handled.
 */
public final class StatusResult {
    public final int code;

    public StatusResult(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "StatusResult(code=" + this.code + ")";
    }
}
