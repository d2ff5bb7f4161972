/*
 * Holds one Modrinth search result in final fields set once by the constructor, with no equals of
 * its own, so instances compare by identity.
 */
package app.launcher;

/**
 * One Modrinth search hit.
 */
public final class ModrinthProject {
    public final String id;
    public final String title;
    public final String description;
    public final String iconUrl;
    public final long downloads;
    public final String latestVersion;
    public final String loader;

    public ModrinthProject(String id, String title, String description, String iconUrl, long downloads, String latestVersion, String loader) {
        Q2.j_2.e("id", id);
        Q2.j_2.e("title", title);
        Q2.j_2.e("loader", loader);
        this.id = id;
        this.title = title;
        this.description = description;
        this.iconUrl = iconUrl;
        this.downloads = downloads;
        this.latestVersion = latestVersion;
        this.loader = loader;
    }

    /**
     * Logs only id, title and loader; the description, icon URL, downloads and latest version are
     * left out.
     */
    @Override
    public String toString() {
        return "ModrinthProject(id=" + this.id + ", title=" + this.title + ", loader=" + this.loader + ")";
    }
}
