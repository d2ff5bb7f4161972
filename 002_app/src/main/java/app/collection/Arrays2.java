// kotlin.collections.ArraysKt under the name the shrunk code uses
package app.collection;

import java.util.List;
import kotlin.collections.ArraysKt;

public final class Arrays2 {
    private Arrays2() {
    }

    public static List filterNotNull(Object[] array) {
        return ArraysKt.filterNotNull(array);
    }
}
