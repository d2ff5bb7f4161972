// optimiser outline of string building (StringBuilder), hash combining (Object.hashCode) under the name the shrunk code uses
package hashing;

public final class CollectionHashing {
    private CollectionHashing() {
    }

    public static StringBuilder builder(Object a, Object b, Object c, Object d, Object e) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        sb.append(e);
        return sb;
    }

    public static void append(StringBuilder sb, Object a, Object b, Object c, Object d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    public static int addHash(int hash, int factor, Object value) {
        return (hash + value.hashCode()) * factor;
    }
}
