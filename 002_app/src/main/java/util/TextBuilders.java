// optimiser outline of string building (StringBuilder) under the name the shrunk code uses
package util;

public final class TextBuilders {
    private TextBuilders() {
    }

    public static String join(Object a, Object b, Object c, Object d, Object e) {
        return "" + a + b + c + d + e;
    }

    public static String numberMessage(Object value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String surround(Object a, Object b, Object c) {
        return "" + a + b + c;
    }
}
