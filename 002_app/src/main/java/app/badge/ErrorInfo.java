package app.badge;

/**
 * A failed load: the error text first (the server's own text when it sent one; the hosting
 * screen looks for its promo in it), then the line under it, and whether a retry can help.
 */
public final class ErrorInfo implements LoadState {
    public final String message;
    public final String title;
    public final boolean retryable;

    public ErrorInfo(String message, String title, boolean retryable) {
        this.message = message;
        this.title = title;
        this.retryable = retryable;
    }
}
