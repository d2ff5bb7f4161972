package app.util;

import app.launcher.CatalogEntry;
import java.util.Comparator;

/**
 * Order of the catalog's packs (kind 4): the official (signed mobile) builds first, then the most
 * downloaded, then by name.
 */
public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        CatalogEntry a = (CatalogEntry) first;
        CatalogEntry b = (CatalogEntry) second;
        if (a.official != b.official) {
            return a.official ? -1 : 1;
        }
        if (a.downloads != b.downloads) {
            return Long.compare(b.downloads, a.downloads);
        }
        return a.name.compareToIgnoreCase(b.name);
    }
}
