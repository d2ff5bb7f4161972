// kotlin.collections.EmptyList under the name the shrunk code uses
package app.collections;

public final class EmptyCollections {
    public static final java.util.List LIST = kotlin.collections.CollectionsKt.emptyList();

    private EmptyCollections() {
    }
}
