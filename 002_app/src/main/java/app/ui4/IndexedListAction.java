/*
 * Looks up an index in a list when invoked. The argument is read as a Number, truncated to an int
 * and passed to the list's get, and null is returned. All thirteen branches, including the
 * default, run the same steps, so the kind does not change the behaviour. The only outcomes a
 * caller can observe are exceptions thrown by the cast, the unboxing or the lookup.
 */
package app.ui4;

import java.util.List;

import P2.UnaryFunction;

public final class IndexedListAction implements UnaryFunction {
    /**
     * Picks a switch branch. Any value is accepted, and values above 11 or below 0 fall to the
     * default.
     */
    public final int kind;
    /**
     * Read by index on every invocation and never modified here.
     */
    public final List items;

    public IndexedListAction(int kind, List items) {
        this.kind = kind;
        this.items = items;
    }

    // Every kind only reads the item at the given index.
    @Override // P2.UnaryFunction
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                // intValue truncates a fractional Number, so 2.7 reads index 2. A null argument
                // passes the cast and then throws NullPointerException, and a non-Number throws
                // ClassCastException.
                int index = ((Number) obj).intValue();
                // Under the List contract, an index below 0 or at least size() throws
                // IndexOutOfBoundsException; for example, index 3 on a three-item list.
                this.items.get(index);
                return null;
            }
            case 1: {
                int index = ((Number) obj).intValue();
                this.items.get(index);
                return null;
            }
            case 2: {
                int index = ((Number) obj).intValue();
                this.items.get(index);
                return null;
            }
            case 3: {
                int index = ((Number) obj).intValue();
                this.items.get(index);
                return null;
            }
            case 4: {
                int index = ((Number) obj).intValue();
                this.items.get(index);
                return null;
            }
            case 5: {
                int index = ((Number) obj).intValue();
                this.items.get(index);
                return null;
            }
            case 6: {
                int index = ((Number) obj).intValue();
                this.items.get(index);
                return null;
            }
            case 7: {
                int index = ((Number) obj).intValue();
                this.items.get(index);
                return null;
            }
            case 8: {
                int index = ((Number) obj).intValue();
                this.items.get(index);
                return null;
            }
            case 9: {
                int index = ((Number) obj).intValue();
                this.items.get(index);
                return null;
            }
            case 10: {
                int index = ((Number) obj).intValue();
                this.items.get(index);
                return null;
            }
            case 11: {
                int index = ((Number) obj).intValue();
                this.items.get(index);
                return null;
            }
            default: {
                int index = ((Number) obj).intValue();
                this.items.get(index);
                return null;
            }
        }
    }
}
