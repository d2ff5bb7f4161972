// optimiser outline of string building (StringBuilder), kotlin.jvm.internal.Intrinsics' check of an enum made an int under the name the shrunk code uses
package app.misc;

public final class CollectionHashing {
    private CollectionHashing() {
    }

    public static String surround(Object value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static void checkEnumParameter(int value, String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value == 0 ? null : Integer.valueOf(value), name);
    }

    public static String concat3(Object a, Object b, Object c) {
        return "" + a + b + c;
    }

    public static void checkEnumValue(int value, String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value == 0 ? null : Integer.valueOf(value), name);
    }

    /** The name of the device tier enum made an int (1 UNSUPPORTED, 2 WEAK, 3 MID, 4 STRONG). */
    public static String nameOf(int tier) {
        return tier == 1 ? "UNSUPPORTED" : tier == 2 ? "WEAK" : tier == 3 ? "MID" : tier == 4 ? "STRONG" : "null";
    }

    public static String concat5(Object a, Object b, Object c, Object d, Object e) {
        return "" + a + b + c + d + e;
    }
}
