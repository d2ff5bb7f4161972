/*
 * Builds ordinal-to-case tables in a static initializer and publishes the ContentMode one as
 * $SwitchMap$app$data$ContentMode.
 */
package app.ui4;

import app.data.ContentMode;

/** Ordinal lookup tables used by enum switches. */
public abstract class PackSwitchMaps {
    public static final int[] $SwitchMap$app$data$ContentMode;

    static {
        // Ordinals 0, 1 and 2 map to cases 1, 2 and 3; any slot beyond these stays 0 and matches
        // no case.
        int[] contentModeMap = new int[ContentMode.values().length];
        try {
            contentModeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            contentModeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            contentModeMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$data$ContentMode = contentModeMap;
        int[] unboxedMap = new int[c0.c_2.b(4).length];
        try {
            unboxedMap[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            unboxedMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            unboxedMap[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            unboxedMap[0] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
