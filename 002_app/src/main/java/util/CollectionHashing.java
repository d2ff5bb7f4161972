// optimiser outline of string building (StringBuilder), hash combining (Object.hashCode), kotlin.jvm.internal.Intrinsics' check of an enum made an int under the name the shrunk code uses
package util;

public final class CollectionHashing {
    private CollectionHashing() {
    }

    public static String concat(Object a, Object b, Object c) {
        return "" + a + b + c;
    }

    public static int combineHash(int hash, int factor, Object value) {
        return (hash + value.hashCode()) * factor;
    }

    public static StringBuilder builderOf(Object a, Object b, Object c, Object d, Object e) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        sb.append(e);
        return sb;
    }

    public static String withPrefix(Object value, String prefix) {
        return prefix + value;
    }

    public static String buildPath(Object a, Object b, Object c) {
        return "" + a + b + c;
    }

    public static void checkRange(int value, String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value == 0 ? null : Integer.valueOf(value), name);
    }
}
