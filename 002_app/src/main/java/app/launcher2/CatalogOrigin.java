/*
 * Wraps one catalog entry as a BuildOrigin.
 */
package app.launcher2;

import app.launcher.CatalogEntry;

/**
 * A pack of the Galravo catalog.
 */
public final class CatalogOrigin implements BuildOrigin {
    public final CatalogEntry entry;

    public CatalogOrigin(CatalogEntry entry) {
        Q2.j_2.e("entry", entry);
        this.entry = entry;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CatalogOrigin)) {
            return false;
        }
        CatalogOrigin other = (CatalogOrigin) o;
        // CatalogEntry defines no equals, so this holds only when both origins share the same
        // entry object, and hashCode follows that entry's identity hash.
        return this.entry.equals(other.entry);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(this.entry);
    }

    @Override
    public String toString() {
        return "CatalogOrigin(" + "entry=" + this.entry + ")";
    }
}
