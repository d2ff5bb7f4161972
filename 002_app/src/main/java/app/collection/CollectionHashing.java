// optimiser outline of string building (StringBuilder) under the name the shrunk code uses
package app.collection;

public final class CollectionHashing {
    private CollectionHashing() {
    }

    public static String concat(Object a, Object b, Object c) {
        return "" + a + b + c;
    }

    public static String formatCount(Object value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
