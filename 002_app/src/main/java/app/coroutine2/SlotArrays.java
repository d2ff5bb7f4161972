/*
 * Holds two arrays of the same length, one of values and one of ThreadContextElement entries, both
 * sized by the constructor's size argument.
 */
package app.coroutine2;

import kotlinx.coroutines.ThreadContextElement;

public final class SlotArrays {

    public final Object[] values;
    public final ThreadContextElement[] elements;

    public SlotArrays(int size, kotlin.coroutines.CoroutineContext context) {
        this.values = new Object[size];
        this.elements = new ThreadContextElement[size];
    }
}
