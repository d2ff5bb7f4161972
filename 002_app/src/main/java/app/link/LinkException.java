package app.link;

/**
 * A failed join through the Link relay: the message is shown to the player, code is the relay's
 * error code when it gave a valid one.
 */
public final class LinkException extends Exception {
    public final String code;

    public LinkException(String message, String code) {
        super(message);
        this.code = code;
    }
}
