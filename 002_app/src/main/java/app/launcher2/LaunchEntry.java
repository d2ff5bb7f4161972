package app.launcher2;

import app.ui2.LaunchSettings;
import java.util.List;

/**
 * One build in the launcher's list. fit is 1 (runs well), 2 (may lag) or 3 (unlikely to run);
 * sizeMb is -1 when unknown; hasManifest is set when the build is installed; origin names where an
 * installed pack came from ("CurseForge", "Modrinth") and source what it installs from.
 */
public final class LaunchEntry {
    public final String id;
    public final String title;
    public final BuildKind kind;
    public final String minecraft;
    public final String loader;
    public final int mods;
    public final int sizeMb;
    public final String about;
    public final String cover;
    public final long downloads;
    public final int fit;
    public final int heapMb;
    public final boolean official;
    public final boolean hasManifest;
    public final Long lastPlayed;
    public final EntryProgress install;
    public final BuildOrigin source;
    public final LaunchSettings settings;
    public final String origin;
    public final List missing;
    public final boolean favorite;

    public LaunchEntry(String id, String title, BuildKind kind, String minecraft, String loader, int mods, int sizeMb, String about, String cover, long downloads, int fit, int heapMb, boolean official, boolean hasManifest, Long lastPlayed, EntryProgress install, BuildOrigin source, LaunchSettings settings, String origin, List missing, boolean favorite) {
        Q2.j_2.e("id", id);
        Q2.j_2.e("title", title);
        Q2.j_2.e("kind", kind);
        Q2.j_2.e("minecraft", minecraft);
        Q2.j_2.e("loader", loader);
        Q2.j_2.e("about", about);
        Q2.j_2.e("install", install);
        this.id = id;
        this.title = title;
        this.kind = kind;
        this.minecraft = minecraft;
        this.loader = loader;
        this.mods = mods;
        this.sizeMb = sizeMb;
        this.about = about;
        this.cover = cover;
        this.downloads = downloads;
        this.fit = fit;
        this.heapMb = heapMb;
        this.official = official;
        this.hasManifest = hasManifest;
        this.lastPlayed = lastPlayed;
        this.install = install;
        this.source = source;
        this.settings = settings;
        this.origin = origin;
        this.missing = missing == null ? java.util.Collections.emptyList() : missing;
        this.favorite = favorite;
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
