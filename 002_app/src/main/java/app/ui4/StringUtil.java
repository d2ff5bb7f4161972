package app.ui4;

// The optimiser's string-building outlines the server card uses: a number between two texts, two texts joined.
public final class StringUtil {
    private StringUtil() {
    }

    public static String surround(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
