package session;

/**
 * The auth server refused the session or answered with something that is no session; the stored
 * session is then dropped.
 */
public final class InvalidSessionException extends Exception {
    public InvalidSessionException(String message) {
        super(message);
    }
}
