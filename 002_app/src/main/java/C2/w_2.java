// kotlin.collections.MapsKt under the name the shrunk code uses
package C2;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class w_2 {
    private w_2() {
    }

    /**
     * Gives a HashMap initial capacity large enough to hold expectedSize entries under the default
     * load factor without resizing.
     */
    public static int j0(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    public static Map k0(Pair pair) {
        return MapsKt.mapOf(pair);
    }

    public static Map l0(Pair[] pairs) {
        return MapsKt.mapOf(pairs);
    }

    /**
     * m0 returns a new map and leaves the given one as it is. n0, below, writes into the given
     * map.
     */
    public static Map m0(Map map, Pair pair) {
        return MapsKt.plus(map, pair);
    }

    public static void n0(Map map, Pair[] pairs) {
        MapsKt.putAll(map, pairs);
    }

    public static Map o0(Iterable pairs) {
        return MapsKt.toMap(pairs);
    }
}
