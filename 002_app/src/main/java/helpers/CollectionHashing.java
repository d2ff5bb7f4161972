// optimiser outline of string building (StringBuilder), hash combining (Object.hashCode) under the name the shrunk code uses
package helpers;

public final class CollectionHashing {
    private CollectionHashing() {
    }

    public static StringBuilder newBuilder(Object a, Object b, Object c, Object d, Object e) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        sb.append(e);
        return sb;
    }

    public static void appendAll(StringBuilder sb, Object a, Object b, Object c, Object d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    public static int combineHash(int hash, int factor, Object value) {
        return (hash + value.hashCode()) * factor;
    }
}
