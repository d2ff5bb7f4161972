// kotlin.collections.EmptyMap under the name the shrunk code uses
package collections;

public final class Maps {
    public static final java.util.Map EMPTY = kotlin.collections.MapsKt.emptyMap();

    private Maps() {
    }
}
