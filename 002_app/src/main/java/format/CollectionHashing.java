// optimiser outline of string building (StringBuilder) under the name the shrunk code uses
package format;

public final class CollectionHashing {
    private CollectionHashing() {
    }

    public static String withPrefix(Object value, String prefix) {
        return prefix + value;
    }
}
