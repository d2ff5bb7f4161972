// optimiser outline of string building (StringBuilder) under the name the shrunk code uses
package common;

public final class CollectionHashing {
    private CollectionHashing() {
    }

    public static String join(Object a, Object b, Object c) {
        return "" + a + b + c;
    }
}
