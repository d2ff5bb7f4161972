/*
 * Immutable bundle of a Minecraft version string, a loader pair, a list of downloaded files and an
 * overrides File, with field-wise equality and hashing and a labelled string.
 */
package app.install;

import java.io.File;
import java.util.List;

public final class ModpackContents {
    public final String minecraftVersion;
    public final kotlin.Pair<String, String> loader;
    public final List<app.verify.DownloadedFile> files;
    public final File overrides;

    public ModpackContents(String mc, kotlin.Pair<String, String> loader, List<app.verify.DownloadedFile> files, File overrides) {
        // Only the version goes through Q2.j_2.e. hashCode calls files.hashCode() directly, so
        // files must be non-null, while loader and overrides may be null.
        Q2.j_2.e("mc", mc);
        this.minecraftVersion = mc;
        this.loader = loader;
        this.files = files;
        this.overrides = overrides;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ModpackContents)) {
            return false;
        }
        ModpackContents modpackContents = (ModpackContents) o;
        if (!Q2.j_2.a(this.minecraftVersion, modpackContents.minecraftVersion) || !Q2.j_2.a(this.loader, modpackContents.loader) || !Q2.j_2.a(this.files, modpackContents.files) || !Q2.j_2.a(this.overrides, modpackContents.overrides)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int versionHash = this.minecraftVersion.hashCode() * 31;
        kotlin.Pair loader = this.loader;
        // The hash steps follow field order with 31 as the multiplier and 0 for a null loader. For
        // example, a version hash of 1, a null loader and a files hash of 2 give ((31+0)*31+2)*31
        // = 29853, before the overrides hash is added.
        int hash = (this.files.hashCode() + ((versionHash + (loader == null ? 0 : loader.hashCode())) * 31)) * 31;
        File overrides = this.overrides;
        return hash + (overrides != null ? overrides.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Quad(mc=" + this.minecraftVersion + ", loader=" + this.loader + ", files=" + this.files + ", overrides=" + this.overrides + ")";
    }
}
