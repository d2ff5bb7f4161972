/*
 * Pairs a Minecraft value with an ordered list of mod ids and compares two instances by both.
 */
package app.launcher2;

import java.util.ArrayList;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Boost settings: the Minecraft value and the list of mod ids.
 */
public final class Boost {
    @NotNull public final String minecraft;
    /**
     * Kept as the caller's ArrayList. Equality and hashing follow list order, so the same ids in a
     * different order make a different Boost.
     */
    @NotNull public final ArrayList<String> mods;

    public Boost(@NotNull String minecraft, @NotNull ArrayList<String> mods) {
        this.minecraft = minecraft;
        this.mods = mods;
    }

    @NotNull
    public String toString() {
        return "Boost(minecraft=" + this.minecraft + ", mods=" + this.mods + ")";
    }

    public int hashCode() {
        int result = this.minecraft.hashCode();
        result = result * 31 + this.mods.hashCode();
        return result;
    }

    /**
     * A null argument fails the instanceof test and returns false.
     */
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof Boost)) return false;
        Boost it = (Boost) other;
        if (!this.minecraft.equals(it.minecraft)) return false;
        if (!this.mods.equals(it.mods)) return false;
        return true;
    }
}
