/*
 * Holds lookup tables and helpers that map a drawable id to the ColorStateList used to tint it,
 * built from theme attributes or color resources. getTint checks specific ids first, then
 * membership in the id arrays, and returns null when nothing matches; buildTintList supplies a
 * four-state list and applyTint applies a single color through a cached PorterDuff filter. The
 * same six Object fields are reused by two other constructors to hold callbacks or strings, so
 * their contents depend on which constructor ran.
 */
package app.launcher;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Collections;

import app.callbacks.AccessAction;
import app.callbacks.Action;
import app.callbacks.TopUpAction;
import app.checks.NullChecks;
import app.color.ColorUtils;
import app.res.ResColors;
import app.widget.ColorFilterCache;
import app.widget.DrawableCompat;
import app.widget.PorterDuffHelper;
import app.widget.ThemeAttrs;

/*
    Класс TintResources содержит вспомогательные методы для цветных оттенков.
 */

public final class TintResources {
    /**
     * Declared as Object because each constructor stores a different type; getTint casts
     * checkableIds, switchIds and sliderIds to int[], so it works only on an instance built with
     * the no-argument constructor.
     */
    public final Object iconIds;
    public final Object checkableIds;
    public final Object tabIds;
    public final Object toolbarIds;
    public final Object switchIds;
    public final Object sliderIds;

    public TintResources() {
        this.iconIds = new int[]{2131230805, 2131230803, 2131230722};
        this.checkableIds = new int[]{2131230746, 2131230787, 2131230753, 2131230748, 2131230749, 2131230752, 2131230751};
        this.tabIds = new int[]{2131230802, 2131230804, 2131230739, 2131230795, 2131230796, 2131230798, 2131230800, 2131230797, 2131230799, 2131230801};
        this.toolbarIds = new int[]{2131230777, 2131230737, 2131230776};
        this.switchIds = new int[]{2131230793, 2131230806};
        this.sliderIds = new int[]{2131230725, 2131230731, 2131230726, 2131230732};
    }

    /**
     * Linear scan; an empty array returns false.
     */
    public static boolean contains(int[] ids, int id) {
        for(int value : ids){
            if (value == id) return true;
        }
        return false;
    }

    /**
     * ColorStateList uses the first state set that matches, so the order disabled, pressed,
     * focused, then empty sets priority: a disabled control that is also pressed gets the disabled
     * color.
     */
    public static ColorStateList buildTintList(Context context, int baseColor) {
        int[] colors = new int[4];
        int controlColor = ThemeAttrs.getColor(context, 2130968715);
        colors[0] = ThemeAttrs.getDisabledColor(context, 2130968713);
        int[][] states = new int[4][];
        states[0] = ThemeAttrs.DISABLED_STATE_SET;
        states[1] = ThemeAttrs.PRESSED_STATE_SET;
        int pressedColor = ColorUtils.blend(controlColor, baseColor);
        states[2] = ThemeAttrs.FOCUSED_STATE_SET;
        // Pressed and focused get the same blend of the control color and baseColor.
        int focusedColor = ColorUtils.blend(controlColor, baseColor);
        states[3] = ThemeAttrs.EMPTY_STATE_SET;
        colors[1] = pressedColor;
        colors[2] = focusedColor;
        colors[3] = baseColor;
        return new ColorStateList(states, colors);
    }

    public static void applyTint(Drawable drawable, int color, PorterDuff.Mode mode) {
        // mutate() gives the drawable its own state, so the color filter does not spread to other
        // drawables loaded from the same resource.
        if (DrawableCompat.canSafelyMutate(drawable))
        drawable = drawable.mutate();

        if (mode == null)
        mode = PorterDuffHelper.DEFAULT_MODE;

        PorterDuff.Mode defaultMode = PorterDuffHelper.DEFAULT_MODE;
        PorterDuffColorFilter filter;
        // The filter cache is read under the PorterDuffHelper class lock, so concurrent callers
        // reach it one at a time.
        synchronized (PorterDuffHelper.class) {
            filter = ColorFilterCache.getFilter(color, mode);
        }
        drawable.setColorFilter(filter);
    }

    public ColorStateList getTint(Context context, int drawableId) {
        if (drawableId == 2131230742) {
            Object lock = ResColors.LOCK;
            return context.getColorStateList(2131099669);
        }
        if (drawableId == 2131230792) {
            Object lock = ResColors.LOCK;
            return context.getColorStateList(2131099672);
        }
        if (drawableId == 2131230791) {
            int[][] states = new int[3][];
            int[] colors = new int[3];
            ColorStateList thumbColors = ThemeAttrs.getColorStateList(context, 2130968720);
            // A stateful theme list supplies the disabled color directly; otherwise it is derived
            // with getDisabledColor from the same attribute, and the unchecked color is read as a
            // single color.
            if (thumbColors != null && thumbColors.isStateful()) {
                states[0] = ThemeAttrs.DISABLED_STATE_SET;
                colors[0] = thumbColors.getColorForState(states[0], 0);
                states[1] = ThemeAttrs.CHECKED_STATE_SET;
                colors[1] = ThemeAttrs.getColor(context, 2130968714);
                states[2] = ThemeAttrs.EMPTY_STATE_SET;
                colors[2] = thumbColors.getDefaultColor();
            } else {
                states[0] = ThemeAttrs.DISABLED_STATE_SET;
                colors[0] = ThemeAttrs.getDisabledColor(context, 2130968720);
                states[1] = ThemeAttrs.CHECKED_STATE_SET;
                colors[1] = ThemeAttrs.getColor(context, 2130968714);
                states[2] = ThemeAttrs.EMPTY_STATE_SET;
                colors[2] = ThemeAttrs.getColor(context, 2130968720);
            }
            return new ColorStateList(states, colors);
        }
        if (drawableId == 2131230730) {
            return buildTintList(context, ThemeAttrs.getColor(context, 2130968713));
        }
        if (drawableId == 2131230724) {
            // A base color of 0 is fully transparent in ARGB, so the default state of this list is
            // transparent.
            return buildTintList(context, 0);
        }
        if (drawableId == 2131230729) {
            return buildTintList(context, ThemeAttrs.getColor(context, 2130968711));
        }
        // Ids 2131230789 and 2131230790 skip the array checks and fall through to the last return;
        // any other id is tried against the checkable, switch and slider arrays in that order.
        if (drawableId != 2131230789 && drawableId != 2131230790) {
            if (contains((int[]) this.checkableIds, drawableId)) {
                return ThemeAttrs.getColorStateList(context, 2130968716);
            }
            if (contains((int[]) this.switchIds, drawableId)) {
                Object lock = ResColors.LOCK;
                return context.getColorStateList(2131099668);
            }
            if (contains((int[]) this.sliderIds, drawableId)) {
                Object lock = ResColors.LOCK;
                return context.getColorStateList(2131099667);
            }
            if (drawableId == 2131230786) {
                Object lock = ResColors.LOCK;
                return context.getColorStateList(2131099670);
            }
            // null means no tint is defined for this id.
            return null;
        }
        Object lock = ResColors.LOCK;
        return context.getColorStateList(2131099671);
    }

    /**
     * Every argument is passed to NullChecks.checkNotNull with its name before any field is
     * assigned.
     */
    public TintResources(Action start, Action stop, AccessAction access, Action delete, Action create, TopUpAction topUp) {
        NullChecks.checkNotNull("start", start);
        NullChecks.checkNotNull("stop", stop);
        NullChecks.checkNotNull("access", access);
        NullChecks.checkNotNull("delete", delete);
        NullChecks.checkNotNull("create", create);
        NullChecks.checkNotNull("topup", topUp);
        this.iconIds = start;
        this.checkableIds = stop;
        this.tabIds = access;
        this.toolbarIds = delete;
        this.switchIds = create;
        this.sliderIds = topUp;
    }

    /**
     * No null checks here; strings are stored as given and the list is kept as a read-only view.
     */
    public TintResources(String first, String second, String third, String fourth, String fifth, ArrayList list) {
        this.iconIds = first;
        this.checkableIds = second;
        this.tabIds = third;
        this.toolbarIds = fourth;
        this.switchIds = fifth;
        this.sliderIds = Collections.unmodifiableList(list);
    }
}
