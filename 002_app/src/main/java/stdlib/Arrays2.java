// kotlin.collections.ArraysKt under the name the shrunk code uses
package stdlib;

import java.util.List;
import kotlin.collections.ArraysKt;

public final class Arrays2 {
    private Arrays2() {
    }

    public static List asList(Object[] array) {
        return ArraysKt.asList(array);
    }
}
