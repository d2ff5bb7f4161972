// optimiser outline of string building (StringBuilder) under the name the shrunk code uses
package strings;

public final class Strings {
    private Strings() {
    }

    public static String concat(Object a, Object b, Object c) {
        return "" + a + b + c;
    }
}
