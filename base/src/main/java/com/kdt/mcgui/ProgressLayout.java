/*
 * Lists the tasks held by ProgressKeeper, one TextView line each showing its text and percent, and
 * hides itself when there are none. The static setters only forward to ProgressKeeper; the view
 * follows changes by listening to ProgressKeeper while it is attached and rebuilding every line on
 * each change.
 */
package com.kdt.mcgui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.progresskeeper.ProgressKeeper;

/** Shows each running task of ProgressKeeper as a line with its percent; hidden when none runs. */
public class ProgressLayout extends LinearLayout {
    public static final String INSTALL_MODPACK = "install_modpack";

    /**
     * The refresh replaces child views, so every notice is routed through Tools.runOnUiThread
     * whatever thread it arrives on.
     */
    private final Runnable mRefresh = () -> Tools.runOnUiThread(this::refresh);

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refresh();
    }

    public static void setProgress(String id, int percent, int stringRes, Object... formatArgs) {
        ProgressKeeper.submitProgress(id, percent, stringRes, formatArgs);
    }

    public static void setProgress(String id, int percent, String text) {
        // stringRes 0 marks plain text, which travels as the first format argument.
        ProgressKeeper.submitProgress(id, percent, 0, text);
    }

    public static void clearProgress(String id) {
        // A percent of -1 with a resource of -1 is what clearing sends to ProgressKeeper for the
        // id.
        ProgressKeeper.submitProgress(id, -1, -1);
    }

    public static boolean hasProcesses() {
        return ProgressKeeper.getTaskCount() > 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ProgressKeeper.addListener(mRefresh);
        // Rebuilds on attach as well, because changes made while detached reached no listener.
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        ProgressKeeper.removeListener(mRefresh);
        super.onDetachedFromWindow();
    }

    private void refresh() {
        removeAllViews();
        for (Map.Entry<String, ProgressKeeper.ProgressState> task : ProgressKeeper.getProgress().entrySet()) {
            ProgressKeeper.ProgressState state = task.getValue();
            TextView line = new TextView(getContext());
            // A resource id is formatted with its arguments; otherwise the first argument is
            // shown, or the task id when there is none, so setProgress("x", 40, "Copying") shows
            // "Copying  40%".
            String text = state.stringRes() != 0
                    ? getContext().getString(state.stringRes(), state.formatArgs())
                    : String.valueOf(state.formatArgs().length > 0 ? state.formatArgs()[0] : task.getKey());
            line.setText(text + "  " + state.percent() + "%");
            addView(line);
        }
        setVisibility(getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
