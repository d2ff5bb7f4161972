// kotlin.collections.ArraysKt and CollectionsKt.listOf under the name the shrunk code uses
package collections;

import java.util.List;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

/**
 * Passes arrays to Kotlin's collection helpers. copyOfRange returns a new array; for example (b,
 * 2, 5) gives the 3 bytes at indexes 2 to 4. A range outside the array throws.
 */
public final class Arrays2 {
    private Arrays2() {
    }

    public static List asList(Object[] array) {
        return ArraysKt.asList(array);
    }

    public static byte[] copyOfRange(byte[] array, int fromIndex, int toIndex) {
        return ArraysKt.copyOfRange(array, fromIndex, toIndex);
    }

    public static List listOf(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
