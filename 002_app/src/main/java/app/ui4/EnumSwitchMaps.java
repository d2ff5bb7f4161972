/*
 * Builds ordinal-to-case tables in one static initializer and publishes the one sized by
 * c0.c_2.b(4) as $SwitchMap$app$ui4$ServerTab.
 */
package app.ui4;

import app.launcher2.PresenceStatus;

/** Ordinal lookup tables used by enum switches. */
public abstract class EnumSwitchMaps {
    /**
     * Read by ordinal; a slot left unset holds 0, which matches no case.
     */
    public static final int[] $SwitchMap$app$ui4$ServerTab;

    static {
        int[] serverTabMap = new int[ShareTarget.values().length];
        try {
            serverTabMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            serverTabMap[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            serverTabMap[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            serverTabMap[2] = 4;
        } catch (NoSuchFieldError e) {}
        int[] itemStatusMap = new int[PresenceStatus.values().length];
        try {
            itemStatusMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            itemStatusMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            itemStatusMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        // Filled in reverse order: slot 3 maps to case 1, slot 2 to 2, slot 1 to 3 and slot 0 to
        // 4, so ordinal 0 selects the fourth case.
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
        $SwitchMap$app$ui4$ServerTab = unboxedMap;
    }
}
