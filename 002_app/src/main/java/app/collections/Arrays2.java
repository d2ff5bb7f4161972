// kotlin.collections.CollectionsKt.listOf under the name the shrunk code uses
package app.collections;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class Arrays2 {
    private Arrays2() {
    }

    public static List listOf(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
