/*
 * Carries the values read from one installed instance's manifest as final fields, each set once in
 * the constructor, with no setters afterwards. The class does not override equals or hashCode, so
 * two manifests with the same contents are still different objects to a set or map.
 */
package app.launcher2;

import java.util.List;

/**
 * What an installed instance's meta/<slug>.json says: game and pack version, Java, title, loader,
 * mod count (-1 when unknown), shaders, heavy mods, cover, missing mods and where it came from.
 */
public final class ModpackManifest {
    public final String minecraft;
    public final String version;
    public final int java;
    public final String title;
    public final String loader;
    public final int mods;
    public final boolean shaders;
    public final List heavy;
    public final String cover;
    public final List missing;
    public final String source;

    /**
     * The check call runs on six of the arguments before any field is assigned. Cover, source and
     * the primitive values are stored as passed, with no check call of their own.
     */
    public ModpackManifest(String minecraft, String version, int java, String title, String loader, int mods, boolean shaders, List heavy, String cover, List missing, String source) {
        Q2.j_2.e("minecraft", minecraft);
        Q2.j_2.e("version", version);
        Q2.j_2.e("title", title);
        Q2.j_2.e("loader", loader);
        Q2.j_2.e("heavy", heavy);
        Q2.j_2.e("missing", missing);
        this.minecraft = minecraft;
        this.version = version;
        this.java = java;
        this.title = title;
        this.loader = loader;
        this.mods = mods;
        this.shaders = shaders;
        this.heavy = heavy;
        this.cover = cover;
        this.missing = missing;
        this.source = source;
    }

    @Override
    public String toString() {
        // Leaves out shaders, heavy, cover and missing, so two manifests that differ only in those
        // fields print the same text.
        return "ModpackManifest(minecraft=" + this.minecraft + ", version=" + this.version + ", java=" + this.java + ", title=" + this.title + ", loader=" + this.loader + ", mods=" + this.mods + ", source=" + this.source + ")";
    }
}
