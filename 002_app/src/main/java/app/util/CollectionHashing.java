// optimiser outline of string building (StringBuilder), hash combining (Object.hashCode) under the name the shrunk code uses
package app.util;

public final class CollectionHashing {
    private CollectionHashing() {
    }

    public static int hashCombine(int hash, int factor, Object value) {
        return (hash + value.hashCode()) * factor;
    }

    public static String formatStatus(Object value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String concat5(Object a, Object b, Object c, Object d, Object e) {
        return "" + a + b + c + d + e;
    }

    public static String concat(Object a, Object b) {
        return "" + a + b;
    }
}
