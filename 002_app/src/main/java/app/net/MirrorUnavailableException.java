package app.net;

import java.io.IOException;

/**
 * A mirror that did not answer as a mirror; the retry loop moves to the next one without counting
 * an attempt.
 */
public final class MirrorUnavailableException extends IOException {
    public MirrorUnavailableException(String message) {
        super(message);
    }
}
