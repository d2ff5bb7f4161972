/*
 * One-argument callback over a stored list: for every kind it reads the element at the index given
 * by the Number argument, then returns null.
 */
package app.ui4;

import P2.Function1;

import java.util.ArrayList;

public final class ListItemClick implements Function1 {
    public final int kind;
    public final ArrayList items;

    public ListItemClick(int kind, ArrayList arrayList) {
        this.kind = kind;
        this.items = arrayList;
    }

    @Override
    public final Object h(Object obj) {
        switch (this.kind) {
            case 0:
                // An index outside 0 to size - 1 makes get throw IndexOutOfBoundsException.
                this.items.get(((Number) obj).intValue());
                break;
            case 1:
                this.items.get(((Number) obj).intValue());
                break;
            default:
                this.items.get(((Number) obj).intValue());
                break;
        }
        return null;
    }
}
