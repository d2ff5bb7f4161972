// optimiser outline of hash combining (Object.hashCode) under the name the shrunk code uses
package app.base;

public final class CollectionHashing {
    private CollectionHashing() {
    }

    public static int addHash(int hash, int factor, Object value) {
        return (hash + value.hashCode()) * factor;
    }
}
