/*
 * Holds one CurseForge search result in final fields set once by the constructor; CurseForgeOrigin
 * wraps it so the build list can install from it.
 */
package app.launcher;

/**
 * One CurseForge search hit. allowDistribution is false when the author lets the pack be installed
 * only through CurseForge's own app.
 */
public final class CurseForgeProject {
    public final long id;
    public final String name;
    public final String summary;
    public final String logo;
    public final long downloads;
    public final String latestVersion;
    public final String loader;
    public final boolean allowDistribution;

    /**
     * No equals or hashCode is defined, so two hits with identical fields are still different
     * objects, and so are origins built on them.
     */
    public CurseForgeProject(long id, String name, String summary, String logo, long downloads, String latestVersion, String loader, boolean allowDistribution) {
        Q2.j_2.e("name", name);
        this.id = id;
        this.name = name;
        this.summary = summary;
        this.logo = logo;
        this.downloads = downloads;
        this.latestVersion = latestVersion;
        this.loader = loader;
        this.allowDistribution = allowDistribution;
    }

    /**
     * Names only id, name and allowDistribution; the summary, logo and other fields stay out of
     * logs.
     */
    @Override
    public String toString() {
        return "CurseForgeProject(id=" + this.id + ", name=" + this.name + ", allowDistribution=" + this.allowDistribution + ")";
    }
}
