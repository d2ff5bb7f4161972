/*
 * Pairs the boost pack's game version with its mod list as a BuildOrigin, compared by value so two
 * origins built from the same pack data are equal.
 */
package app.launcher2;

import java.util.ArrayList;

/**
 * The boost pack: the game version (slug) and its optimiser mods.
 */
public final class BoostOrigin implements BuildOrigin {
    public final String slug;
    public final ArrayList items;

    public BoostOrigin(String slug, ArrayList items) {
        Q2.j_2.e("slug", slug);
        Q2.j_2.e("items", items);
        this.slug = slug;
        this.items = items;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BoostOrigin)) {
            return false;
        }
        BoostOrigin other = (BoostOrigin) o;
        // ArrayList.equals matches items element by element in order, so the same mods in another
        // order give a different origin.
        return this.slug.equals(other.slug) && this.items.equals(other.items);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(this.slug, this.items);
    }

    @Override
    public String toString() {
        return "BoostOrigin(" + "slug=" + this.slug + ", " + "items=" + this.items + ")";
    }
}
