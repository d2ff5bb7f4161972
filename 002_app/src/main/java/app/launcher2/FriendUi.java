/*
 * Bundles the values one friends-list row needs: an id, a nickname, a presence status, and
 * optional pack, Minecraft and last-seen strings. getName and getLastSeen expose two of the fields
 * under the names the Kotlin screens read. toString, hashCode and equals cover all six fields.
 */
package app.launcher2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * What a row in the friends list draws.
 */
public final class FriendUi {
    @NotNull public final String friendId;
    @NotNull public final String nickname;
    /**
     * equals compares this field by reference with !=, so two rows are equal only when they hold
     * the same PresenceStatus instance.
     */
    @NotNull public final PresenceStatus presence;
    @Nullable public final String pack;
    @Nullable public final String minecraft;
    @Nullable public final String seen;

    /**
     * No argument is checked here. Nullable fields stay null and then add 0 to hashCode.
     */
    public FriendUi(@NotNull String friendId, @NotNull String nickname, @NotNull PresenceStatus presence, @Nullable String pack, @Nullable String minecraft, @Nullable String seen) {
        this.friendId = friendId;
        this.nickname = nickname;
        this.presence = presence;
        this.pack = pack;
        this.minecraft = minecraft;
        this.seen = seen;
    }

    /** The nickname under the name the Kotlin screens read (friend.name). */
    @NotNull
    public String getName() {
        return this.nickname;
    }

    /** seen under the name the Kotlin screens read (friend.lastSeen). */
    @Nullable
    public String getLastSeen() {
        return this.seen;
    }

    @NotNull
    public String toString() {
        // Prints the friendId field under the label id.
        return "FriendUi(id=" + this.friendId + ", nickname=" + this.nickname + ", presence=" + this.presence + ", pack=" + this.pack + ", minecraft=" + this.minecraft + ", seen=" + this.seen + ")";
    }

    public int hashCode() {
        int result = this.friendId.hashCode();
        result = result * 31 + this.nickname.hashCode();
        result = result * 31 + this.presence.hashCode();
        result = result * 31 + (this.pack == null ? 0 : this.pack.hashCode());
        result = result * 31 + (this.minecraft == null ? 0 : this.minecraft.hashCode());
        result = result * 31 + (this.seen == null ? 0 : this.seen.hashCode());
        return result;
    }

    /**
     * A null argument fails instanceof and returns false. The three optional strings go through
     * Q2.j_2.a alongside friendId and nickname.
     */
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof FriendUi)) return false;
        FriendUi it = (FriendUi) other;
        if (!Q2.j_2.a(this.friendId, it.friendId)) return false;
        if (!Q2.j_2.a(this.nickname, it.nickname)) return false;
        if (this.presence != it.presence) return false;
        if (!Q2.j_2.a(this.pack, it.pack)) return false;
        if (!Q2.j_2.a(this.minecraft, it.minecraft)) return false;
        if (!Q2.j_2.a(this.seen, it.seen)) return false;
        return true;
    }
}
