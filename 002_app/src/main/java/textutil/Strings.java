// optimiser outline of string building (StringBuilder), hash combining (Object.hashCode) under the name the shrunk code uses
package textutil;

public final class Strings {
    private Strings() {
    }

    public static int combineHash(int hash, int factor, Object value) {
        return (hash + value.hashCode()) * factor;
    }

    public static String finishBuilder(StringBuilder sb, Object a, Object b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }
}
