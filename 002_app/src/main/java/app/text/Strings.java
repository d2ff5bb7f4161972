// optimiser outline of string building (StringBuilder), hash combining (Object.hashCode) under the name the shrunk code uses
package app.text;

public final class Strings {
    private Strings() {
    }

    public static int addIntHash(Object value, int hash, int factor) {
        return (hash + value.hashCode()) * factor;
    }

    public static String appendAndClose(StringBuilder sb, Object a, Object b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String concat3(Object a, Object b, Object c) {
        return "" + a + b + c;
    }

    public static String concat(Object a, Object b) {
        return "" + a + b;
    }
}
