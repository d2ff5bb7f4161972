// kotlin.collections.CollectionsKt under the name the shrunk code uses
package collections;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * Each mask bit restores one Kotlin default: bit 0 sets the separator to ", ", bit 1 empties
     * the prefix, bit 2 empties the postfix, and bit 5 drops the transform. For example, mask 6
     * with separator "|" on [1, 2] gives "1|2". The limit is fixed at -1, so nothing is truncated.
     */
    public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        return CollectionsKt.joinToString(iterable, (mask & 1) != 0 ? ", " : separator, (mask & 2) != 0 ? "" : prefix, (mask & 4) != 0 ? "" : postfix, -1, "...", (mask & 32) != 0 ? null : transform);
    }

    /**
     * Returns a new list holding the collection's items followed by the elements.
     */
    public static List plus(Collection collection, Iterable elements) {
        return CollectionsKt.plus(collection, elements);
    }

    /**
     * Keeps the first n items and throws IllegalArgumentException for a negative n.
     */
    public static List take(Iterable iterable, int n) {
        return CollectionsKt.take(iterable, n);
    }

    /**
     * Drops duplicates and keeps the first-seen order.
     */
    public static Set toSet(Iterable iterable) {
        return CollectionsKt.toSet(iterable);
    }
}
