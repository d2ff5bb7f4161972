/*
 * Value holder with final fields for a catalog screen: the pack list and its loading or error
 * state, heap size, a busy flag with a message, refresh and search progress with the search
 * results and error, whether more results can be loaded, and a device string. It is compared and
 * hashed by value over all twelve fields, so a new instance built from equal contents counts as
 * the same state.
 */
package app.ui4;

import java.util.List;

public final class CatalogState {
    public final List packs;
    public final boolean loading;
    public final String error;
    public final int heapMb;
    public final boolean busy;
    public final String message;
    public final boolean refreshing;
    public final List found;
    public final boolean searching;
    public final String searchError;
    public final boolean canMore;
    public final String device;

    /**
     * Takes fields in declaration order; packs, found and device are each handed with their names
     * to Q2.j_2.e before assignment, while error, message and searchError are stored as given.
     */
    public CatalogState(List packs, boolean loading, String error, int heapMb, boolean busy, String message, boolean refreshing, List found, boolean searching, String searchError, boolean canMore, String device) {
        Q2.j_2.e("packs", packs);
        Q2.j_2.e("found", found);
        Q2.j_2.e("device", device);
        this.packs = packs;
        this.loading = loading;
        this.error = error;
        this.heapMb = heapMb;
        this.busy = busy;
        this.message = message;
        this.refreshing = refreshing;
        this.found = found;
        this.searching = searching;
        this.searchError = searchError;
        this.canMore = canMore;
        this.device = device;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CatalogState)) return false;
        CatalogState o = (CatalogState) other;
        // Fields are compared in declaration order and the first mismatch returns false; booleans
        // and heapMb by value, the rest through Q2.j_2.a.
        if (!Q2.j_2.a(this.packs, o.packs)) return false;
        if (this.loading != o.loading) return false;
        if (!Q2.j_2.a(this.error, o.error)) return false;
        if (this.heapMb != o.heapMb) return false;
        if (this.busy != o.busy) return false;
        if (!Q2.j_2.a(this.message, o.message)) return false;
        if (this.refreshing != o.refreshing) return false;
        if (!Q2.j_2.a(this.found, o.found)) return false;
        if (this.searching != o.searching) return false;
        if (!Q2.j_2.a(this.searchError, o.searchError)) return false;
        if (this.canMore != o.canMore) return false;
        if (!Q2.j_2.a(this.device, o.device)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds fields in declaration order with 31 as the multiplier; error, message and
        // searchError add 0 when null, but packs, found and device are dereferenced directly.
        int result = p1.a_2.d(this.packs.hashCode() * 31, 31, this.loading);
        result = (result + (this.error == null ? 0 : this.error.hashCode())) * 31;
        result = p1.a_2.d(p1.a_2.b(this.heapMb, result, 31), 31, this.busy);
        result = p1.a_2.d((result + (this.message == null ? 0 : this.message.hashCode())) * 31, 31, this.refreshing);
        result = p1.a_2.d((this.found.hashCode() + result) * 31, 31, this.searching);
        result = p1.a_2.d((result + (this.searchError != null ? this.searchError.hashCode() : 0)) * 31, 31, this.canMore);
        return this.device.hashCode() + result;
    }

    @Override
    public String toString() {
        return "CatalogState(packs=" + this.packs + ", loading=" + this.loading + ", error=" + this.error + ", heapMb=" + this.heapMb + ", busy=" + this.busy + ", message=" + this.message + ", refreshing=" + this.refreshing + ", found=" + this.found + ", searching=" + this.searching + ", searchError=" + this.searchError + ", canMore=" + this.canMore + ", device=" + this.device + ")";
    }
}
