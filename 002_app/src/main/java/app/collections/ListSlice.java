/*
 * Exposes a contiguous range of an IndexedSource as a read-only List without copying elements.
 * Each index is checked against the slice's own size and then shifted by offset into the source.
 */
package app.collections;

import stdlib.ReadOnlyList;

import immutable.IndexedSource;

import app.main.ComposeComponents;

import java.util.List;

public final class ListSlice extends ReadOnlyList {
    public final IndexedSource list;
    public final int offset;
    public final int size;

    public ListSlice(IndexedSource source, int startIndex, int endIndex) {
        super(0);
        this.list = source;
        this.offset = startIndex;
        ComposeComponents.checkRangeBounds(startIndex, endIndex, source.size());
        this.size = endIndex - startIndex;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final Object get(int index) {
        ComposeComponents.checkIndex(index, this.size);
        return this.list.get(this.offset + index);
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        ComposeComponents.checkRangeBounds(fromIndex, toIndex, this.size);
        // Offsets are added so the new slice points straight into the original source, not into
        // this slice. For example, offset 3 and subList(1, 4) give source positions 4 up to 7.
        return new ListSlice(this.list, fromIndex + this.offset, toIndex + this.offset);
    }
}
