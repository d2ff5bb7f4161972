package app.launcher2;

import app.launcher.CurseForgeProject;
import app.ui2.LaunchSettings;
import java.util.List;

/**
 * One build in the launcher's list as the screens read it; InstanceCatalog makes them as
 * LaunchEntry. name, description, installed, launchSettings and key are the screens' names for
 * title, about, hasManifest, settings and id; autoStart is set when the build is on the phone, so
 * it starts without a download. subtitle is the line under the name, authorBlocked marks a
 * CurseForge pack whose author allows downloads only in CurseForge's own app, and bedrock marks
 * Galravo's own builds, which join its crossplay (Java + Bedrock) servers. The build card reads
 * heapMb as requiredMemory, bedrock as crossplay and lastPlayed as lastLaunch. The status marker
 * reads download (the running install, if any), updating (it runs on an installed build) and
 * status: 3 when the last install failed, 2 when installed, 1 otherwise.
 */
public class Tier {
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

    public final String name;
    public final String description;
    public final boolean installed;
    public final boolean autoStart;
    public final LaunchSettings launchSettings;
    public final String key;
    public final String subtitle;
    public final boolean authorBlocked;
    public final boolean bedrock;
    public final int requiredMemory;
    public final boolean crossplay;
    public final Long lastLaunch;
    public final DownloadState download;
    public final boolean updating;
    public final int status;

    public Tier(String id, String title, BuildKind kind, String minecraft, String loader, int mods, int sizeMb, String about, String cover, long downloads, int fit, int heapMb, boolean official, boolean hasManifest, Long lastPlayed, EntryProgress install, BuildOrigin source, LaunchSettings settings, String origin, List missing, boolean favorite) {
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
        this.name = title;
        this.description = about;
        this.installed = hasManifest;
        this.autoStart = hasManifest;
        this.launchSettings = settings;
        this.key = id;
        if (kind == BuildKind.GALRAVO) {
            this.subtitle = "GALRAVO · " + minecraft;
        } else if (kind == BuildKind.VANILLA) {
            this.subtitle = "Ванила · без модов";
        } else {
            this.subtitle = (origin == null || origin.isEmpty() ? "Сообщество" : origin) + " · " + minecraft;
        }
        CurseForgeProject project = source instanceof CurseForgeOrigin ? ((CurseForgeOrigin) source).project : null;
        this.authorBlocked = project != null && !project.allowDistribution;
        this.bedrock = kind == BuildKind.GALRAVO;
        this.requiredMemory = heapMb;
        this.crossplay = this.bedrock;
        this.lastLaunch = lastPlayed;
        this.download = install instanceof DownloadState ? (DownloadState) install : null;
        this.updating = hasManifest && this.download != null;
        this.status = install instanceof Failed ? 3 : hasManifest ? 2 : 1;
    }

    /** The game version, e.g. "1.21.1"; the build card adds the loader. */
    public String versionLabel() {
        return this.minecraft;
    }
}
