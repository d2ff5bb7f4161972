package app.launcher2;

import app.ui2.LaunchSettings;
import java.util.List;

/**
 * One build in the launcher's list. fit is 1 (runs well), 2 (may lag) or 3 (unlikely to run);
 * sizeMb is -1 when unknown; hasManifest is set when the build is installed; origin names where an
 * installed pack came from ("CurseForge", "Modrinth") and source what it installs from.
 */
public final class LaunchEntry extends Tier {

    public LaunchEntry(String id, String title, BuildKind kind, String minecraft, String loader, int mods, int sizeMb, String about, String cover, long downloads, int fit, int heapMb, boolean official, boolean hasManifest, Long lastPlayed, EntryProgress install, BuildOrigin source, LaunchSettings settings, String origin, List missing, boolean favorite) {
        super(id, title, kind, minecraft, loader, mods, sizeMb, about, cover, downloads, fit, heapMb, official, hasManifest, lastPlayed, install, source, settings, origin, missing, favorite);
    }

    /**
     * Without settings. Bit 17 of the mask leaves settings out, bit 18 the origin label, bit 19
     * the missing list (empty) and bit 20 the favorite flag (false).
     */
    public LaunchEntry(String id, String title, BuildKind kind, String minecraft, String loader, int mods, int sizeMb, String about, String cover, long downloads, int fit, int heapMb, boolean official, boolean hasManifest, Long lastPlayed, EntryProgress install, BuildOrigin source, String origin, List missing, boolean favorite, int mask) {
        this(id, title, kind, minecraft, loader, mods, sizeMb, about, cover, downloads, fit, heapMb, official, hasManifest, lastPlayed, install, source, null, (mask & 262144) != 0 ? null : origin, (mask & 524288) != 0 ? null : missing, (mask & 1048576) != 0 ? false : favorite);
    }

    @Override
    public String toString() {
        return "LaunchEntry(id=" + this.id + ", title=" + this.title + ", kind=" + this.kind + ", minecraft=" + this.minecraft + ", fit=" + this.fit + ", install=" + this.install + ")";
    }
}
