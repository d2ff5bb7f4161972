package app.badge;

/**
 * A failed load: the error text first (the server's own text when it sent one), which heads the
 * card, then the line under it, and whether a retry can help.
 */
public final class ErrorInfo implements LoadState {
    public final String title;
    public final String message;
    public final boolean retryable;

    public ErrorInfo(String title, String message, boolean retryable) {
        this.title = title;
        this.message = message;
        this.retryable = retryable;
    }
}
