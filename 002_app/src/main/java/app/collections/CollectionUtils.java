// kotlin.collections.CollectionsKt under the name the shrunk code uses
package app.collections;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * Bits 1, 2, 4 and 32 of mask reset the separator, prefix, postfix and transform to ", ", "",
     * "" and null. No length limit applies.
     */
    public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        return CollectionsKt.joinToString(iterable, (mask & 1) != 0 ? ", " : separator, (mask & 2) != 0 ? "" : prefix, (mask & 4) != 0 ? "" : postfix, -1, "...", (mask & 32) != 0 ? null : transform);
    }

    /**
     * Returns a new list with the element appended, and the given collection is not changed.
     */
    public static List plus(Collection collection, Object element) {
        return CollectionsKt.plus(collection, element);
    }

    public static List sortedWith(Iterable iterable, Comparator comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    /**
     * An n of 0 gives an empty list, an n above the size gives every element, and a negative n
     * throws.
     */
    public static List take(Iterable iterable, int n) {
        return CollectionsKt.take(iterable, n);
    }

    public static Set toSet(Iterable iterable) {
        return CollectionsKt.toSet(iterable);
    }

    /** The list without the element (an accepted invite leaves the invites). */
    public static List updateList(Collection collection, Object element) {
        // Only the first occurrence is removed, so [a, b, a] minus a gives [b, a].
        return CollectionsKt.minus(collection, element);
    }
}
