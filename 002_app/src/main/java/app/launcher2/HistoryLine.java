/*
 * Records one balance-history entry: a long amount in kopeks, kind and note strings, and an
 * optional at string, with value equality over all four.
 */
package app.launcher2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One line of the balance history; the amount is in kopeks.
 */
public final class HistoryLine {
    public final long amountKop;
    @NotNull public final String kind;
    @NotNull public final String note;
    /**
     * Null when not given. A null at adds 0 to hashCode.
     */
    @Nullable public final String at;

    public HistoryLine(long amountKop, @NotNull String kind, @NotNull String note, @Nullable String at) {
        this.amountKop = amountKop;
        this.kind = kind;
        this.note = note;
        this.at = at;
    }

    @NotNull
    public String toString() {
        return "HistoryLine(amountKop=" + this.amountKop + ", kind=" + this.kind + ", note=" + this.note + ", at=" + this.at + ")";
    }

    /**
     * Long.hashCode folds the high and low halves together. So amountKop -1 hashes to 0, the same
     * start as amountKop 0.
     */
    public int hashCode() {
        int result = Long.hashCode(this.amountKop);
        result = result * 31 + this.kind.hashCode();
        result = result * 31 + this.note.hashCode();
        result = result * 31 + (this.at == null ? 0 : this.at.hashCode());
        return result;
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof HistoryLine)) return false;
        HistoryLine it = (HistoryLine) other;
        // The amount is compared as a primitive before the three strings.
        if (this.amountKop != it.amountKop) return false;
        if (!Q2.j_2.a(this.kind, it.kind)) return false;
        if (!Q2.j_2.a(this.note, it.note)) return false;
        if (!Q2.j_2.a(this.at, it.at)) return false;
        return true;
    }
}
