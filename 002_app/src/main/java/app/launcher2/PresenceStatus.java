package app.launcher2;

/** Онлайн-статус: играет, в сети, не в сети. */
public enum PresenceStatus {
    /**
     * ordinal() and compareTo() follow the order of declaration.
     */
    PLAYING,
    ONLINE,
    OFFLINE
}
