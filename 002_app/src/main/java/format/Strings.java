// optimiser outline of string building (StringBuilder) under the name the shrunk code uses
package format;

public final class Strings {
    private Strings() {
    }

    public static String withPrefix(Object a, Object b) {
        return "" + a + b;
    }
}
