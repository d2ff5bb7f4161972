// kotlin.collections.CollectionsKt (the collection operations) under the name the shrunk code uses
package C2;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class m_2 {
    private m_2() {
    }

    /**
     * The count comes first here, unlike the library call: Q0(2, [a, b, c]) gives [c].
     */
    public static List Q0(int n, Iterable iterable) {
        return CollectionsKt.drop(iterable, n);
    }

    /**
     * first throws on an empty list, where Y0 returns null instead.
     */
    public static Object R0(List list) {
        return CollectionsKt.first(list);
    }

    /**
     * Each set bit of mask puts a default back: 1 a ", " separator, 2 no prefix, 4 no postfix, 32
     * no transform. Mask 38 with separator " " joins plain toString values with spaces. A limit of
     * -1 never truncates, so "..." is never written.
     */
    public static String W0(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        return CollectionsKt.joinToString(iterable, (mask & 1) != 0 ? ", " : separator, (mask & 2) != 0 ? "" : prefix, (mask & 4) != 0 ? "" : postfix, -1, "...", (mask & 32) != 0 ? null : transform);
    }

    public static Object Y0(List list) {
        return CollectionsKt.lastOrNull(list);
    }

    public static List a1(Collection collection, Iterable elements) {
        return CollectionsKt.plus(collection, elements);
    }

    public static List b1(Collection collection, Object element) {
        return CollectionsKt.plus(collection, element);
    }

    public static List d1(Iterable iterable, Comparator comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    public static List e1(Iterable iterable, int n) {
        return CollectionsKt.take(iterable, n);
    }

    /**
     * The count comes first: f1(2, [a, b, c]) gives [b, c].
     */
    public static List f1(int n, List list) {
        return CollectionsKt.takeLast(list, n);
    }
}
