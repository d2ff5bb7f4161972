/*
 * Value holder with final fields for the home screen: player nick and offline flag, a numeric tier
 * plus the selected Tier, owned items, heap size, friends, performance and recommendation lines, a
 * message, a power tip with a saver flag, a first-install flag and a launch note. equals, hashCode
 * and toString cover all fourteen fields in declaration order, so states built from equal values
 * compare equal.
 */
package app.ui4;

import java.util.List;

import app.launcher2.Tier;

public final class HomeState {
    public final String nick;
    public final boolean offline;
    /**
     * Coded 1 to 4; toString prints these as UNSUPPORTED, WEAK, MID and STRONG and any other value
     * as the text null.
     */
    public final int tier;
    public final Tier selected;
    public final List mine;
    public final int heapMb;
    public final List friends;
    public final String perfLine;
    public final String recommendation;
    public final String message;
    public final String powerTip;
    public final boolean saver;
    public final boolean firstInstall;
    public final String launchNote;

    /**
     * tier goes to G0.a_2.q and friends and perfLine to Q2.j_2.e, each with its name, before any
     * field is set; the other arguments are stored as given.
     */
    public HomeState(String nick, boolean offline, int tier, Tier selected, List mine, int heapMb, List friends, String perfLine, String recommendation, String message, String powerTip, boolean saver, boolean firstInstall, String launchNote) {
        G0.a_2.q(tier, "tier");
        Q2.j_2.e("friends", friends);
        Q2.j_2.e("perfLine", perfLine);
        this.nick = nick;
        this.offline = offline;
        this.tier = tier;
        this.selected = selected;
        this.mine = mine;
        this.heapMb = heapMb;
        this.friends = friends;
        this.perfLine = perfLine;
        this.recommendation = recommendation;
        this.message = message;
        this.powerTip = powerTip;
        this.saver = saver;
        this.firstInstall = firstInstall;
        this.launchNote = launchNote;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HomeState)) return false;
        HomeState other2 = (HomeState) other;
        // nick and mine are compared with their own equals, so a null nick or mine in this
        // instance throws NullPointerException instead of returning false.
        if (!this.nick.equals(other2.nick)) return false;
        if (this.offline != other2.offline) return false;
        if (this.tier != other2.tier) return false;
        if (!Q2.j_2.a(this.selected, other2.selected)) return false;
        if (!this.mine.equals(other2.mine)) return false;
        if (this.heapMb != other2.heapMb) return false;
        if (!Q2.j_2.a(this.friends, other2.friends)) return false;
        if (!Q2.j_2.a(this.perfLine, other2.perfLine)) return false;
        if (!Q2.j_2.a(this.recommendation, other2.recommendation)) return false;
        if (!Q2.j_2.a(this.message, other2.message)) return false;
        if (!Q2.j_2.a(this.powerTip, other2.powerTip)) return false;
        if (this.saver != other2.saver) return false;
        if (this.firstInstall != other2.firstInstall) return false;
        if (!Q2.j_2.a(this.launchNote, other2.launchNote)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Multiplies by 31 between fields; selected, recommendation, message, powerTip and
        // launchNote add 0 when null, while nick, mine and friends are dereferenced directly, and
        // tier contributes through c0.c_2.a.
        int result = p1.a_2.d(this.nick.hashCode() * 31, 31, this.offline);
        result = (c0.c_2.a(this.tier) + result) * 31;
        result = (result + (this.selected == null ? 0 : this.selected.hashCode())) * 31;
        result = (this.mine.hashCode() + result) * 31;
        result = p1.a_2.b(this.heapMb, result, 31);
        result = G0.a_2.e((this.friends.hashCode() + result) * 31, 31, this.perfLine);
        result = (result + (this.recommendation == null ? 0 : this.recommendation.hashCode())) * 31;
        result = (result + (this.message == null ? 0 : this.message.hashCode())) * 31;
        result = p1.a_2.d(p1.a_2.d((result + (this.powerTip == null ? 0 : this.powerTip.hashCode())) * 31, 31, this.saver), 31, this.firstInstall);
        return result + (this.launchNote == null ? 0 : this.launchNote.hashCode());
    }

    @Override
    public String toString() {
        // Renders tier by name rather than number; null references append as the text null.
        StringBuilder sb = new StringBuilder("HomeState(nick=");
        sb.append(this.nick);
        sb.append(", offline=");
        sb.append(this.offline);
        sb.append(", tier=");
        int tierValue = this.tier;
        // Nested ternary over the tier code: for example 3 fails the first two tests and yields
        // MID, while 0 or 5 falls through to the text null.
        sb.append(tierValue != 1 ? tierValue != 2 ? tierValue != 3 ? tierValue != 4 ? "null" : "STRONG" : "MID" : "WEAK" : "UNSUPPORTED");
        sb.append(", selected=");
        sb.append(this.selected);
        sb.append(", mine=");
        sb.append(this.mine);
        sb.append(", heapMb=");
        sb.append(this.heapMb);
        sb.append(", friends=");
        sb.append(this.friends);
        sb.append(", perfLine=");
        sb.append(this.perfLine);
        sb.append(", recommendation=");
        sb.append(this.recommendation);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(", powerTip=");
        sb.append(this.powerTip);
        sb.append(", saver=");
        sb.append(this.saver);
        sb.append(", firstInstall=");
        sb.append(this.firstInstall);
        sb.append(", launchNote=");
        sb.append(this.launchNote);
        sb.append(")");
        return sb.toString();
    }
}
