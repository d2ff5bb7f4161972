// optimiser outline of string building (StringBuilder), hash combining (Object.hashCode), kotlin.jvm.internal.Intrinsics' check of an enum made an int under the name the shrunk code uses
package G0;

public final class a_2 {
    private a_2() {
    }

    /**
     * The value's hash is added to the running hash before scaling, so hash 1, factor 31 and a
     * hash of 5 give (1 + 5) * 31 = 186. A null value throws on hashCode.
     */
    public static int e(int hash, int factor, Object value) {
        return (hash + value.hashCode()) * factor;
    }

    public static String f(Object value, String prefix) {
        return prefix + value;
    }

    public static String g(Object value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /**
     * The leading empty string turns + into string concatenation, and any null argument appears as
     * "null".
     */
    public static String j(Object a, Object b) {
        return "" + a + b;
    }

    public static String k(Object a, Object b, Object c) {
        return "" + a + b + c;
    }

    public static String l(Object a, Object b, Object c, Object d, Object e) {
        return "" + a + b + c + d + e;
    }

    /**
     * Appends to the caller's builder, so the text stays in it after the call. t appends the same
     * way but returns nothing, while o starts a fresh builder.
     */
    public static String m(StringBuilder sb, Object a, Object b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static StringBuilder o(Object a, Object b, Object c, Object d, Object e) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        sb.append(e);
        return sb;
    }

    /**
     * Zero is turned into null, so only a value of 0 is rejected as a missing parameter under
     * name.
     */
    public static void q(int value, String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value == 0 ? null : Integer.valueOf(value), name);
    }

    public static void t(StringBuilder sb, Object a, Object b, Object c, Object d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }


    /**
     * d goes between b and c, so h("x", 1, 2, "-") gives "x1-2".
     */
    public static String h(String a, int b, int c, String d) {
        return a + b + d + c;
    }
}
