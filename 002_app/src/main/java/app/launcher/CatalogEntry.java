package app.launcher;

/**
 * One pack of the Galravo catalog. A pack with its own .mrpack (url and sha512) installs from it
 * directly; any other is looked up on Modrinth by projectId for gameVersion.
 */
public final class CatalogEntry {
    public final String id;
    public final String name;
    public final String description;
    public final String icon;
    /** The game version shown for the pack. */
    public final String minecraft;
    /** The game version the pack is installed for. */
    public final String gameVersion;
    public final long downloads;
    /** -1 when unknown. */
    public final int modCount;
    /** 0 or less when unknown. */
    public final long sizeBytes;
    public final String projectId;
    public final String mrpackUrl;
    public final String mrpackSha512;
    public final long mrpackSize;
    public final boolean official;

    public CatalogEntry(String id, String name, String description, String icon, String minecraft, String gameVersion, long downloads, int modCount, long sizeBytes, String projectId, String mrpackUrl, String mrpackSha512, long mrpackSize, boolean official) {
        Q2.j_2.e("id", id);
        Q2.j_2.e("name", name);
        Q2.j_2.e("description", description);
        Q2.j_2.e("minecraft", minecraft);
        Q2.j_2.e("gameVersion", gameVersion);
        this.id = id;
        this.name = name;
        this.description = description;
        this.icon = icon;
        this.minecraft = minecraft;
        this.gameVersion = gameVersion;
        this.downloads = downloads;
        this.modCount = modCount;
        this.sizeBytes = sizeBytes;
        this.projectId = projectId;
        this.mrpackUrl = mrpackUrl;
        this.mrpackSha512 = mrpackSha512;
        this.mrpackSize = mrpackSize;
        this.official = official;
    }

    /** True when the entry names its own .mrpack with a SHA-512. */
    public final boolean hasDirectPack() {
        return this.mrpackUrl != null && this.mrpackSha512 != null;
    }

    public final boolean isOfficial() {
        return this.official;
    }

    @Override
    public String toString() {
        return "CatalogEntry(id=" + this.id + ", name=" + this.name + ", minecraft=" + this.minecraft + ", official=" + this.official + ")";
    }
}
