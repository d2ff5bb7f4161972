// kotlin.collections.EmptySet under the name the shrunk code uses
package app.collections;

public final class EmptySets {
    public static final java.util.Set INSTANCE = kotlin.collections.SetsKt.emptySet();

    private EmptySets() {
    }
}
