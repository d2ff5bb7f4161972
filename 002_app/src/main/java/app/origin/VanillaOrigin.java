// kotlin.collections.CollectionsKt (listOf) under the name the shrunk code uses
package app.origin;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class VanillaOrigin {
    private VanillaOrigin() {
    }

    public static List asList(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
