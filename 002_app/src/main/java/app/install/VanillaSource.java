/*
 * Immutable value carrying a slug and a Minecraft version string, exposing the slug through
 * BoostedInfo with equality and hashing over both fields and a labelled string.
 */
package app.install;

public final class VanillaSource implements BoostedInfo {
    public final String slug;
    public final String minecraftVersion;

    public VanillaSource(String slug, String minecraft) {
        // The minecraft parameter is stored as minecraftVersion, and toString labels it minecraft
        // again. Both strings go through Q2.j_2.e first.
        Q2.j_2.e("slug", slug);
        Q2.j_2.e("minecraft", minecraft);
        this.slug = slug;
        this.minecraftVersion = minecraft;
    }

    @Override
    public final String getSlug() {
        return this.slug;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VanillaSource)) {
            return false;
        }
        VanillaSource vanillaSource = (VanillaSource) o;
        if (!Q2.j_2.a(this.slug, vanillaSource.slug) || !Q2.j_2.a(this.minecraftVersion, vanillaSource.minecraftVersion)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The slug hash is multiplied by 31 and the version hash added. Slug "a" (97) with version
        // "b" (98) gives 97*31+98 = 3105.
        return this.minecraftVersion.hashCode() + (this.slug.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return G0.a_2.l("Vanilla(slug=", this.slug, ", minecraft=", this.minecraftVersion, ")");
    }
}
