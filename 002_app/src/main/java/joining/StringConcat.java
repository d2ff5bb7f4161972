// optimiser outline of string building (StringBuilder) under the name the shrunk code uses
package joining;

public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(Object a, Object b, Object c) {
        return "" + a + b + c;
    }
}
