// optimiser outline of string building (StringBuilder), hash combining (Object.hashCode) under the name the shrunk code uses
package G0;

public final class CollectionHashing {
    private CollectionHashing() {
    }

    public static int combineStrings(int hash, int factor, Object value) {
        return (hash + value.hashCode()) * factor;
    }

    public static StringBuilder describe(Object a, Object b, Object c, Object d, Object e) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        sb.append(e);
        return sb;
    }
}
