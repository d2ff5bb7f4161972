package app.launcher2;

/** A friend's world that can be opened in Minecraft Bedrock; the site knows it by id. */
public final class FriendWorld {
    public final String id;

    public FriendWorld(String id) {
        this.id = id;
    }
}
