// optimiser outline of string building (StringBuilder), hash combining (Object.hashCode) under the name the shrunk code uses
package text;

public final class Strings {
    private Strings() {
    }

    /**
     * Gives (hash + value.hashCode()) * factor. For example, hash 0, factor 31 and Boolean.TRUE
     * (hash 1231) give 38161.
     */
    public static int combineHashLong(int hash, int factor, Object value) {
        return (hash + value.hashCode()) * factor;
    }

    public static int combineHashBoolean(int hash, int factor, Object value) {
        return (hash + value.hashCode()) * factor;
    }

    /**
     * Appends a and then b, and returns everything the builder holds, including any earlier
     * content.
     */
    public static String finishToString(StringBuilder sb, Object a, Object b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String concat(Object a, Object b) {
        return "" + a + b;
    }

    /**
     * Hands the work to concatThree; a null part appears as "null".
     */
    public static String concat(Object a, Object b, Object c) {
        return concatThree(a, b, c);
    }

    public static String concatThree(Object a, Object b, Object c) {
        return "" + a + b + c;
    }
}
