/*
 * Immutable profile snapshot: nickname, optional avatar and banner links, nick colour, xp, Plus
 * frame and background, badge and showcase lists, streak counters, friend count and hours. equals
 * walks all thirteen fields in declaration order, hashCode folds them in that same order, and
 * toString prints each one. Adding a field therefore means updating the constructor and all three
 * methods together, or equal profiles could hash differently.
 */
package app.launcher2;

import java.util.List;
import runtime.Intrinsics;
import hashing.CollectionHashing;
import support.Strings;

/** Профиль: ник, оформление, бейджи, витрина, серия, друзья, часы. */
public final class Profile {
    public final String nick;
    public final String avatarUrl;
    public final String bannerUrl;
    public final String nickColor;
    public final long xp;
    public final String plusFrame;
    public final String plusBg;
    /**
     * These are raw Lists, so element types are not checked here; the hash uses List.hashCode,
     * which under the List contract combines the element hashes in order.
     */
    public final List badges;
    public final List showcase;
    public final int streakDays;
    public final int streakBest;
    public final int friends;
    public final long hours;

    /**
     * Values are stored exactly as given: there are no range checks on xp, streaks, friends or
     * hours, and both lists are kept by reference.
     */
    public Profile(String nick, String avatarUrl, String bannerUrl, String nickColor, long xp, String plusFrame, String plusBg, List badges, List showcase, int streakDays, int streakBest, int friends, long hours) {
        this.nick = nick;
        this.avatarUrl = avatarUrl;
        this.bannerUrl = bannerUrl;
        this.nickColor = nickColor;
        this.xp = xp;
        this.plusFrame = plusFrame;
        this.plusBg = plusBg;
        this.badges = badges;
        this.showcase = showcase;
        this.streakDays = streakDays;
        this.streakBest = streakBest;
        this.friends = friends;
        this.hours = hours;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Profile)) return false;
        Profile that = (Profile) other;
        if (!Intrinsics.areEqual(this.nick, that.nick)) return false;
        if (!Intrinsics.areEqual(this.avatarUrl, that.avatarUrl)) return false;
        if (!Intrinsics.areEqual(this.bannerUrl, that.bannerUrl)) return false;
        if (!Intrinsics.areEqual(this.nickColor, that.nickColor)) return false;
        if (this.xp != that.xp) return false;
        if (!Intrinsics.areEqual(this.plusFrame, that.plusFrame)) return false;
        if (!Intrinsics.areEqual(this.plusBg, that.plusBg)) return false;
        if (!Intrinsics.areEqual(this.badges, that.badges)) return false;
        if (!Intrinsics.areEqual(this.showcase, that.showcase)) return false;
        if (this.streakDays != that.streakDays) return false;
        if (this.streakBest != that.streakBest) return false;
        if (this.friends != that.friends) return false;
        return this.hours == that.hours;
    }

    @Override
    public final int hashCode() {
        // nick, badges and showcase are dereferenced directly and must be non-null; each of the
        // other String fields adds 0 to the hash when it is null.
        int h = this.nick.hashCode() * 31;
        String str = this.avatarUrl;
        int h2 = (h + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.bannerUrl;
        int h3 = (h2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.nickColor;
        int h4 = Strings.addLongHash((h3 + (str3 == null ? 0 : str3.hashCode())) * 31, 31, this.xp);
        String str4 = this.plusFrame;
        int h5 = (h4 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.plusBg;
        // The running value is multiplied by 31 before plusBg, badges and showcase are added, and
        // then the streak counters, friends and hours are folded in through the Strings helpers in
        // field order.
        return Long.hashCode(this.hours) + Strings.addIntHash(this.friends, Strings.addIntHash(this.streakBest, Strings.addIntHash(this.streakDays, (this.showcase.hashCode() + ((this.badges.hashCode() + ((h5 + (str5 != null ? str5.hashCode() : 0)) * 31)) * 31)) * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        // The output starts with ProfileUi( rather than the class name, which matters when
        // searching logs for it.
        StringBuilder sb = CollectionHashing.builder("ProfileUi(nick=", this.nick, ", avatarUrl=", this.avatarUrl, ", bannerUrl=");
        CollectionHashing.append(sb, this.bannerUrl, ", nickColor=", this.nickColor, ", xp=");
        sb.append(this.xp);
        sb.append(", plusFrame=");
        sb.append(this.plusFrame);
        sb.append(", plusBg=");
        sb.append(this.plusBg);
        sb.append(", badges=");
        sb.append(this.badges);
        sb.append(", showcase=");
        sb.append(this.showcase);
        sb.append(", streakDays=");
        sb.append(this.streakDays);
        sb.append(", streakBest=");
        sb.append(this.streakBest);
        sb.append(", friends=");
        sb.append(this.friends);
        sb.append(", hours=");
        sb.append(this.hours);
        sb.append(")");
        return sb.toString();
    }
}
