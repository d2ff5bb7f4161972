// kotlin.collections.MapsKt (its MapsKt part, not public by that name) under the name the code uses
package app.kt;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class MapsKt__MapsKt {
    private MapsKt__MapsKt() {
    }

    public static Map mapOf(Pair[] pairs) {
        return MapsKt.mapOf(pairs);
    }
}
