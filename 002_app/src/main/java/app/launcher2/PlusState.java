/*
 * Immutable snapshot of the Plus subscription: an active flag, an optional end moment kept as raw
 * text, and an auto-renew flag. equals, hashCode and toString use all three fields, and a null
 * endsAt contributes 0 to the hash.
 */
package app.launcher2;

import runtime.Intrinsics;

/** Статус Plus: активен/до когда/автопродление. */
public final class PlusState {
    public final boolean active;
    /**
     * Kept as a String; no date parsing or format check happens in this class.
     */
    public final String endsAt;
    public final boolean autoRenew;

    public PlusState(boolean active, String endsAt, boolean autoRenew) {
        this.active = active;
        this.endsAt = endsAt;
        this.autoRenew = autoRenew;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PlusState)) return false;
        PlusState that = (PlusState) other;
        if (this.active != that.active) return false;
        if (!Intrinsics.areEqual(this.endsAt, that.endsAt)) return false;
        return this.autoRenew == that.autoRenew;
    }

    @Override
    public final int hashCode() {
        int h = Boolean.hashCode(this.active) * 31;
        String str = this.endsAt;
        return Boolean.hashCode(this.autoRenew) + (h + (str == null ? 0 : str.hashCode())) * 31;
    }

    @Override
    public final String toString() {
        return "PlusState(active=" + this.active + ", endsAt=" + this.endsAt + ", autoRenew=" + this.autoRenew + ")";
    }
}
