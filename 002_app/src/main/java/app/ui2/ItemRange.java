/*
 * Records a run of items from an InstallProgress source; after the fields are set, b_2.a is called
 * with a message if startIndex is negative or size is not positive.
 */
package app.ui2;

import D.b_2;

public final class ItemRange {
    public final int startIndex;
    public final int size;
    public final InstallProgress source;

    public ItemRange(int startIndex, int size, InstallProgress source) {
        this.startIndex = startIndex;
        this.size = size;
        this.source = source;
        if(startIndex < 0) {
            b_2.a("startIndex should be >= 0");
        }
        if(size <= 0) {
            b_2.a("size should be > 0");
        }
    }
}
