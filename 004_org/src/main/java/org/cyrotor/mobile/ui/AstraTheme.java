/*
 * Static builders that create styled views in code from shared color constants, with dp()
 * converting density-independent sizes to pixels for corners, strokes, padding and margins. Each
 * builder returns a newly created view or drawable that the caller adds to its own layout.
 */
package org.cyrotor.mobile.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Identidad visual Astra (constructores programaticos de vistas): gold +
 * violeta sobre oscuro profundo, esquinas redondeadas, serif en titulos.
 */
public final class AstraTheme {

    /**
     * Private constructor: only the static members are meant to be used.
     */
    private AstraTheme() {
    }

    public static final int BG = Color.parseColor("#0B0714");
    public static final int SURFACE = Color.parseColor("#161026");
    public static final int GOLD = Color.parseColor("#D4AF37");
    public static final int VIOLET = Color.parseColor("#7C3AED");
    public static final int VIOLET_LIGHT = Color.parseColor("#A78BFA");
    public static final int MUTED = Color.parseColor("#8B84A0");
    public static final int ERROR = Color.parseColor("#F87171");

    /**
     * Multiplies by screen density and rounds, e.g. 14 dp at density 2.75 is 38.5 and becomes 39
     * px.
     */
    public static int dp(Context c, int v) {
        return Math.round(v * c.getResources().getDisplayMetrics().density);
    }

    public static GradientDrawable panel(Context c) {
        // A new drawable is created on each call, so callers can change one panel's background
        // without affecting others.
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(SURFACE);
        bg.setCornerRadius(dp(c, 14));
        bg.setStroke(dp(c, 1), Color.parseColor("#4B3A12"));
        return bg;
    }

    public static TextView text(Context c, String s, int sp, int color, boolean bold) {
        TextView t = new TextView(c);
        t.setText(s);
        // setTextSize with a plain number uses sp units, so text follows the user's font scale.
        t.setTextSize(sp);
        t.setTextColor(color);
        // Bold applies a bold serif typeface; otherwise the TextView keeps its default typeface.
        if (bold) t.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
        return t;
    }

    public static TextView link(Context c, String s) {
        TextView t = text(c, s, 14, VIOLET_LIGHT, false);
        // The top padding spaces the link from the content above it, and the text is centered.
        t.setPadding(0, dp(c, 14), 0, 0);
        t.setGravity(Gravity.CENTER);
        return t;
    }

    public static EditText input(Context c, String hint, int inputType) {
        EditText e = new EditText(c);
        e.setHint(hint);
        e.setHintTextColor(MUTED);
        e.setTextColor(Color.WHITE);
        e.setSingleLine(true);
        e.setInputType(inputType);
        e.setBackgroundTintList(ColorStateList.valueOf(GOLD));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the params are LinearLayout's, so the field
        // fits a LinearLayout parent.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.topMargin = dp(c, 12);
        e.setLayoutParams(lp);
        return e;
    }

    /** Boton principal (gradiente dorado). */
    public static Button primaryButton(Context c, String text) {
        Button b = new Button(c);
        b.setText(text);
        // The primary button shows its text in capitals, while the ghost button keeps the given
        // case.
        b.setAllCaps(true);
        b.setTextColor(Color.parseColor("#1A1205"));
        b.setTypeface(Typeface.DEFAULT_BOLD);
        GradientDrawable g = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{GOLD, Color.parseColor("#F0D060")});
        g.setCornerRadius(dp(c, 10));
        b.setBackground(g);
        return b;
    }

    /** Boton secundario (borde sutil). */
    public static Button ghostButton(Context c, String text) {
        Button b = new Button(c);
        b.setText(text);
        b.setAllCaps(false);
        b.setTextColor(Color.WHITE);
        GradientDrawable g = new GradientDrawable();
        g.setColor(Color.parseColor("#1AFFFFFF"));
        g.setCornerRadius(dp(c, 10));
        g.setStroke(dp(c, 1), Color.parseColor("#33FFFFFF"));
        b.setBackground(g);
        return b;
    }
}
