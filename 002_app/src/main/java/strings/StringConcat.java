// optimiser outline of string building (StringBuilder) under the name the shrunk code uses
package strings;

public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(Object value, String prefix) {
        return prefix + value;
    }
}
