// androidx.appcompat.widget.ThemeUtils under the name the shrunk code uses; its state sets are
// package-private there, so they are read from it once by reflection
package app.widget;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.widget.ThemeUtils;

/**
 * Gives theme colours and the five state arrays to callers outside androidx.appcompat.widget. The
 * three colour methods pass the context and attribute straight to ThemeUtils. Each state array is
 * read by stateSet while the class initialises, so if any of the five lookups fails, the class
 * cannot be loaded and no method here can be used.
 */
public final class ThemeAttrs {
    /**
     * Each field holds a reference to the array ThemeUtils holds, not a copy, so writing into it
     * changes the library's set too.
     */
    public static final int[] DISABLED_STATE_SET = stateSet("DISABLED_STATE_SET");
    public static final int[] FOCUSED_STATE_SET = stateSet("FOCUSED_STATE_SET");
    public static final int[] PRESSED_STATE_SET = stateSet("PRESSED_STATE_SET");
    public static final int[] CHECKED_STATE_SET = stateSet("CHECKED_STATE_SET");
    public static final int[] EMPTY_STATE_SET = stateSet("EMPTY_STATE_SET");

    private ThemeAttrs() {
    }

    public static int getColor(Context context, int attr) {
        return ThemeUtils.getThemeAttrColor(context, attr);
    }

    public static int getDisabledColor(Context context, int attr) {
        return ThemeUtils.getDisabledThemeAttrColor(context, attr);
    }

    public static ColorStateList getColorStateList(Context context, int attr) {
        return ThemeUtils.getThemeAttrColorStateList(context, attr);
    }

    /**
     * The fields are not visible from this package, so setAccessible is needed before the read;
     * get(null) reads the static value.
     */
    private static int[] stateSet(String name) {
        try {
            java.lang.reflect.Field field = ThemeUtils.class.getDeclaredField(name);
            field.setAccessible(true);
            return (int[]) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
