// kotlin.collections.CollectionsKt and ArraysKt under the name the shrunk code uses
package C2;

import java.util.Comparator;
import java.util.List;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

/**
 * A0 takes the indices before the array and nulls the slots from fromIndex up to but not including
 * toIndex: A0(1, 3, arr) clears arr[1] and arr[2].
 */
public final class l_2 {
    private l_2() {
    }

    public static void A0(int fromIndex, int toIndex, Object[] array) {
        ArraysKt.fill(array, null, fromIndex, toIndex);
    }

    /**
     * Null elements are dropped, so an array of a, null, b gives a two-element list.
     */
    public static List C0(Object[] elements) {
        return CollectionsKt.listOfNotNull(elements);
    }

    public static void G0(Object[] array, Comparator comparator) {
        ArraysKt.sortWith(array, comparator);
    }

    public static List I0(Object[] elements) {
        return ArraysKt.asList(elements);
    }

    public static List q0(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
