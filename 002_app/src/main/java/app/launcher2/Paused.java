/*
 * Represents a paused state as one kind of InstallProgress, holding a stage string and a float
 * progress, with value equality over both.
 */
package app.launcher2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A paused state with its stage and progress.
 */
public final class Paused implements InstallProgress {
    @NotNull public final String stage;
    public final float progress;

    /**
     * stage goes through Q2.j_2.e before assignment; progress is stored without a range check.
     */
    public Paused(@NotNull String stage, float progress) {
        Q2.j_2.e("stage", stage);
        this.stage = stage;
        this.progress = progress;
    }

    @NotNull
    public String toString() {
        return "Paused(stage=" + this.stage + ", progress=" + this.progress + ")";
    }

    public int hashCode() {
        int result = this.stage.hashCode();
        result = result * 31 + Float.hashCode(this.progress);
        return result;
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof Paused)) return false;
        Paused it = (Paused) other;
        if (!Q2.j_2.a(this.stage, it.stage)) return false;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which matches
        // Float.hashCode in hashCode; a plain == would not.
        if (!(Float.compare(this.progress, it.progress) == 0)) return false;
        return true;
    }
}
