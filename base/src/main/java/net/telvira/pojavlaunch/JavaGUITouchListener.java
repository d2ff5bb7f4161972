/*
 * Serves two touch roles. For selector 0 it delegates to the Java GUI launcher's touch handling;
 * for any other selector it treats the target as a version spinner and closes its popup on outside
 * touches.
 */
package net.telvira.pojavlaunch;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.kdt.mcgui.mcVersionSpinner;

public final class JavaGUITouchListener implements View.OnTouchListener {

    public final int selector;
    /**
     * Typed as KeyEvent.Callback so that either an activity or a view can be stored; it is cast
     * according to the selector.
     */
    public final KeyEvent.Callback target;

    public JavaGUITouchListener(KeyEvent.Callback target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (selector) {
            case 0:
                return JavaGUILauncherActivity.handleTouch((JavaGUILauncherActivity) target, view, motionEvent);
            default: {
                mcVersionSpinner spinner = (mcVersionSpinner) target;
                // Close the popup when touched outside of it
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    spinner.popupWindow.dismiss();
                    // Returning true consumes the outside touch; any other action returns false so
                    // that normal handling continues.
                    return true;
                }
                return false;
            }
        }
    }
}
