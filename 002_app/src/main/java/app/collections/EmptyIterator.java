// kotlin.collections.EmptyIterator under the name the shrunk code uses
package app.collections;

public final class EmptyIterator {
    public static final java.util.Iterator INSTANCE = kotlin.collections.EmptyIterator.INSTANCE;

    private EmptyIterator() {
    }
}
