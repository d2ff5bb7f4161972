package app.coroutine2;

import a3.ThreadContextElement;

/**
 * Parallel arrays of the same length, filled with nulls at creation.
 */
public final class SlotArrays {

    public final Object[] values;
    public final ThreadContextElement[] elements;

    public SlotArrays(int size, G2.h_2 context) {
        this.values = new Object[size];
        this.elements = new ThreadContextElement[size];
    }
}
