package app.launcher2;

import java.util.ArrayList;

/**
 * The boost pack read from the app's assets: the game version (slug) and its optimiser mods.
 */
public final class BoostCatalog {
    public final String slug;
    public final ArrayList items;

    public BoostCatalog(String slug, ArrayList items) {
        Q2.j_2.e("slug", slug);
        Q2.j_2.e("items", items);
        this.slug = slug;
        this.items = items;
    }

    @Override
    public String toString() {
        return "BoostCatalog(slug=" + this.slug + ", items=" + this.items + ")";
    }
}
