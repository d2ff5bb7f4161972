/*
 * Builds a table over the values from Enums.values(4) that maps positions 0 to 3 onto case numbers
 * 1 to 4; each write has its own try, and entries never written stay 0.
 */
package app.ui4;

import enums.Enums;

public abstract class SwitchMappings {
    public static final int[] switchMapping;

    static {
        int[] mapping = new int[Enums.values(4).length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        switchMapping = mapping;
    }
}
