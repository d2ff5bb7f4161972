// optimiser outline of string building (StringBuilder) under the name the shrunk code uses
package app.collect;

public final class CollectionHashing {
    private CollectionHashing() {
    }

    public static String concat(Object a, Object b) {
        return "" + a + b;
    }
}
