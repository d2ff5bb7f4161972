/*
 * Wraps a game version slug as a build origin that equals another only when the two slugs are
 * equal strings.
 */
package app.launcher2;

/**
 * A plain game version (slug).
 */
public final class VanillaOrigin implements BuildOrigin {
    public final String slug;

    public VanillaOrigin(String slug) {
        Q2.j_2.e("slug", slug);
        this.slug = slug;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VanillaOrigin)) {
            return false;
        }
        VanillaOrigin other = (VanillaOrigin) o;
        return this.slug.equals(other.slug);
    }

    @Override
    public int hashCode() {
        // Objects.hash over the one slug gives 31 plus the slug's hash, which keeps it consistent
        // with equals.
        return java.util.Objects.hash(this.slug);
    }

    @Override
    public String toString() {
        return "VanillaOrigin(" + "slug=" + this.slug + ")";
    }
}
