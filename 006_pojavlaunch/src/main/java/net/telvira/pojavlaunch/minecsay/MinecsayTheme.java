/*
 * Keeps a two-colour theme (background and accent) in default shared preferences and paints a view
 * tree with it. save() validates the hex input before storing; bg() and accent() read the colours
 * back with defaults. apply() walks the tree recursively, using ink() to pick black or white text
 * that contrasts with whichever colour sits underneath.
 */
package net.telvira.pojavlaunch.minecsay;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

public final class MinecsayTheme {
    public static int bg(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getInt("mc_theme_bg", 0xff121d2e);
    }

    public static int accent(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getInt("mc_theme_accent", 0xff3459d6);
    }

    /**
     * Computes sRGB relative luminance and returns black ink above 0.179, white otherwise.
     * Example: the default background 0xff121d2e has luminance of about 0.012, so it gets white
     * text; pure white has luminance 1.0 and gets black.
     */
    public static int ink(int color) {
        double r = Color.red(color) / 255.0, g = Color.green(color) / 255.0, b = Color.blue(color) / 255.0;
        double[] values = {r, g, b};
        for (int i = 0; i < values.length; i++) values[i] = values[i] <= 0.04045 ? values[i] / 12.92 : Math.pow((values[i] + 0.055) / 1.055, 2.4);
        double luminance = 0.2126 * values[0] + 0.7152 * values[1] + 0.0722 * values[2];
        return luminance > 0.179 ? 0xff000000 : 0xffffffff;
    }

    public static void save(Context context, String name, String bg, String accent) {
        // Both colours are parsed before editing begins, so a bad value throws and nothing is
        // stored.
        int bgColor = hex(bg), accentColor = hex(accent);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("mc_theme_name", name).putInt("mc_theme_bg", bgColor).putInt("mc_theme_accent", accentColor).apply();
    }

    public static int hex(String text) {
        // Only the six-digit form is accepted, so the parsed colour is always opaque.
        if (!text.matches("#[A-Fa-f0-9]{6}")) throw new IllegalArgumentException("请填 #RRGGBB 颜色");
        return Color.parseColor(text);
    }

    public static void apply(View root) {
        Context context = root.getContext();
        root.setBackgroundColor(bg(context));
        walk(root, context);
    }

    private static void walk(View view, Context context) {
        // Only LinearLayouts that already have a plain colour background are repainted; layouts
        // with other drawables keep theirs.
        if (view instanceof LinearLayout && view.getBackground() instanceof ColorDrawable) {
            view.setBackgroundColor(bg(context));
        }
        // The checks run from most specific to least, because CompoundButton extends Button, which
        // extends TextView.
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setButtonTintList(ColorStateList.valueOf(accent(context)));
            ((CompoundButton) view).setTextColor(ink(bg(context)));
        } else if (view instanceof Button) {
            Button b = (Button) view;
            b.setAllCaps(false);
            b.setBackgroundTintList(ColorStateList.valueOf(accent(context)));
            b.setTextColor(ink(accent(context)));
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(ink(bg(context)));
            // The hint colour is lighter on dark backgrounds and darker on light ones, staying
            // readable but distinct from the text.
            if (view instanceof EditText) ((EditText) view).setHintTextColor(ink(bg(context)) == 0xffffffff ? 0xffadbdcf : 0xff556273);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) walk(group.getChildAt(i), context);
        }
    }
}
