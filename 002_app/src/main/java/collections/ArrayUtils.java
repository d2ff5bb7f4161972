// kotlin.collections.ArraysKt and SetsKt under the name the shrunk code uses
package collections;

import java.util.List;
import java.util.Set;
import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;

/**
 * Passes arrays to Kotlin's collection helpers: asList gives a list backed by the array, so later
 * changes show through, while setOf and toSet build sets from its elements.
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static List asList(Object[] array) {
        return ArraysKt.asList(array);
    }

    public static Set setOf(Object[] elements) {
        return SetsKt.setOf(elements);
    }

    public static Set toSet(Object[] array) {
        return ArraysKt.toSet(array);
    }
}
