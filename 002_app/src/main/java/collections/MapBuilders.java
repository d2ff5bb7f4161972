// kotlin.collections.MapsKt under the name the shrunk code uses
package collections;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class MapBuilders {
    private MapBuilders() {
    }

    /**
     * Gives a HashMap initial capacity large enough to hold expectedSize entries without
     * rehashing.
     */
    public static int capacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    public static Map mapOf(Pair[] pairs) {
        return MapsKt.mapOf(pairs);
    }

    public static Map of(Pair pair) {
        return MapsKt.mapOf(pair);
    }

    /**
     * Writes the pairs in order, so a later pair overwrites an earlier one with the same key.
     */
    public static void putAll(Map map, Pair[] pairs) {
        MapsKt.putAll(map, pairs);
    }

    /**
     * When keys repeat, the last pair's value wins.
     */
    public static Map toMap(Iterable pairs) {
        return MapsKt.toMap(pairs);
    }
}
