/*
 * Wraps a saved source string as a BuildOrigin, compared by value.
 */
package app.launcher2;

/**
 * An installed pack known only by its saved source, "cf:<project id>".
 */
public final class CurseForgeIdOrigin implements BuildOrigin {
    public final String slug;

    public CurseForgeIdOrigin(String slug) {
        Q2.j_2.e("slug", slug);
        this.slug = slug;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CurseForgeIdOrigin)) {
            return false;
        }
        CurseForgeIdOrigin other = (CurseForgeIdOrigin) o;
        // Compares the whole slug exactly, case included, so two origins for the same saved source
        // are equal and hash alike through Objects.hash.
        return this.slug.equals(other.slug);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(this.slug);
    }

    @Override
    public String toString() {
        return "CurseForgeIdOrigin(" + "slug=" + this.slug + ")";
    }
}
