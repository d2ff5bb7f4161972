/*
 * Pairs an int index with a SwipeState result in two final fields.
 */
package app.ui2;

public final class IndexedResult {
    public final int index;
    public final SwipeState result;

    public IndexedResult(int index, SwipeState result) {
        super();
        this.index = index;
        this.result = result;
    }
}
