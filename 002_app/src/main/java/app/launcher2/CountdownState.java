package app.launcher2;

/**
 * An incoming invite to a friend's game, shown with a countdown until it expires. packName and
 * address may be null.
 */
public final class CountdownState {
    public final long endsAtMillis;
    public final String id;
    public final String fromUser;
    public final String fromName;
    public final String packName;
    public final String address;

    public CountdownState(long endsAtMillis, String id, String fromUser, String fromName, String packName, String address) {
        this.endsAtMillis = endsAtMillis;
        this.id = id;
        this.fromUser = fromUser;
        this.fromName = fromName;
        this.packName = packName;
        this.address = address;
    }
}
