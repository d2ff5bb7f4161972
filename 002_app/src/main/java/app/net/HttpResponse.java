package app.net;

/**
 * A reply of the web API: status, body (an error body too) and the Retry-After seconds, if any.
 * Callers read the status under three names, so it is kept in three fields.
 */
public final class HttpResponse {
    public final int code;
    public final int statusCode;
    public final int status;
    public final String body;
    public final Long retryAfter;

    public HttpResponse(int code, String body, Long retryAfter) {
        this.code = code;
        this.statusCode = code;
        this.status = code;
        this.body = body;
        this.retryAfter = retryAfter;
    }

    public String toString() {
        return "HttpResponse(code=" + this.code + ", retryAfter=" + this.retryAfter + ")";
    }
}
