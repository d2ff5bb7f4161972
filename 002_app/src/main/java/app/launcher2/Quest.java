/*
 * Holds one quest on the board as twelve immutable fields. These are its slot number, title and
 * text, a tier code and tier name, a long goal and progress, done and claimed flags, an int
 * reward, a world flag and an optional pack. The constructor stores every argument as given, and
 * equals and hashCode cover all twelve fields in declaration order.
 */
package app.launcher2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One quest on the quest board.
 */
public final class Quest {
    public final int slot;
    @NotNull public final String title;
    @NotNull public final String text;
    @NotNull public final String tier;
    @NotNull public final String tierName;
    public final long goal;
    /**
     * progress, goal, done and claimed are independent values. Nothing here ties done to progress
     * reaching goal, or limits claimed to quests that are done.
     */
    public final long progress;
    public final boolean done;
    public final boolean claimed;
    public final int reward;
    public final boolean world;
    /**
     * Null when the quest has no pack; it then adds 0 to hashCode.
     */
    @Nullable public final String pack;

    /**
     * Among the parameters, tier and tierName, goal and progress, and done, claimed and world sit
     * next to each other with the same type, so swapping them still compiles.
     */
    public Quest(int slot, @NotNull String title, @NotNull String text, @NotNull String tier, @NotNull String tierName, long goal, long progress, boolean done, boolean claimed, int reward, boolean world, @Nullable String pack) {
        this.slot = slot;
        this.title = title;
        this.text = text;
        this.tier = tier;
        this.tierName = tierName;
        this.goal = goal;
        this.progress = progress;
        this.done = done;
        this.claimed = claimed;
        this.reward = reward;
        this.world = world;
        this.pack = pack;
    }

    @NotNull
    public String toString() {
        return "Quest(slot=" + this.slot + ", title=" + this.title + ", text=" + this.text + ", tier=" + this.tier + ", tierName=" + this.tierName + ", goal=" + this.goal + ", progress=" + this.progress + ", done=" + this.done + ", claimed=" + this.claimed + ", reward=" + this.reward + ", world=" + this.world + ", pack=" + this.pack + ")";
    }

    public int hashCode() {
        int result = Integer.hashCode(this.slot);
        result = result * 31 + this.title.hashCode();
        result = result * 31 + this.text.hashCode();
        result = result * 31 + this.tier.hashCode();
        result = result * 31 + this.tierName.hashCode();
        result = result * 31 + Long.hashCode(this.goal);
        result = result * 31 + Long.hashCode(this.progress);
        result = result * 31 + Boolean.hashCode(this.done);
        result = result * 31 + Boolean.hashCode(this.claimed);
        result = result * 31 + Integer.hashCode(this.reward);
        result = result * 31 + Boolean.hashCode(this.world);
        result = result * 31 + (this.pack == null ? 0 : this.pack.hashCode());
        return result;
    }

    /**
     * Primitive fields are compared with !=, and the strings and pack through Q2.j_2.a. The first
     * difference returns false.
     */
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof Quest)) return false;
        Quest it = (Quest) other;
        if (this.slot != it.slot) return false;
        if (!Q2.j_2.a(this.title, it.title)) return false;
        if (!Q2.j_2.a(this.text, it.text)) return false;
        if (!Q2.j_2.a(this.tier, it.tier)) return false;
        if (!Q2.j_2.a(this.tierName, it.tierName)) return false;
        if (this.goal != it.goal) return false;
        if (this.progress != it.progress) return false;
        if (this.done != it.done) return false;
        if (this.claimed != it.claimed) return false;
        if (this.reward != it.reward) return false;
        if (this.world != it.world) return false;
        if (!Q2.j_2.a(this.pack, it.pack)) return false;
        return true;
    }
}
