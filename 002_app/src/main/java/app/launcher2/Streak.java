/*
 * Holds a playing streak as three int counters and a flag for today, with value equality over all
 * four.
 */
package app.launcher2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Playing streak.
 */
public final class Streak {
    public final int days;
    public final int best;
    public final int logs;
    public final boolean today;

    /**
     * Values are stored as given, with no check that ties days to best.
     */
    public Streak(int days, int best, int logs, boolean today) {
        this.days = days;
        this.best = best;
        this.logs = logs;
        this.today = today;
    }

    @NotNull
    public String toString() {
        return "Streak(days=" + this.days + ", best=" + this.best + ", logs=" + this.logs + ", today=" + this.today + ")";
    }

    /**
     * Example: days 1, best 2, logs 3 and today false give 1, then 33, then 1026, then 1026 * 31 +
     * 1237 = 33043.
     */
    public int hashCode() {
        int result = Integer.hashCode(this.days);
        result = result * 31 + Integer.hashCode(this.best);
        result = result * 31 + Integer.hashCode(this.logs);
        result = result * 31 + Boolean.hashCode(this.today);
        return result;
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof Streak)) return false;
        Streak it = (Streak) other;
        if (this.days != it.days) return false;
        if (this.best != it.best) return false;
        if (this.logs != it.logs) return false;
        if (this.today != it.today) return false;
        return true;
    }
}
