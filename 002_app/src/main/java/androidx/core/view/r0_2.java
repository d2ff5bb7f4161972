// androidx.core.view.WindowInsetsControllerCompat (its Impl20) under the name the shrunk code uses
package androidx.core.view;

import android.view.Window;

import app.coroutine.StreamUtils;
import app.ui.support.UiHelpers;

/**
 * Hides the window's system bars and lets them come back for a moment on a swipe, through one
 * WindowInsetsControllerCompat built from the window and the view held by the given StreamUtils;
 * skipCurrentGroup does the hiding, endRestartGroup sets the swipe behaviour.
 */
public class r0_2 extends UiHelpers {

    private final WindowInsetsControllerCompat controller;

    public r0_2(Window window, StreamUtils keyboard) {
        this.controller = new WindowInsetsControllerCompat(window, keyboard.view);
    }

    @Override
    public void skipCurrentGroup() {
        controller.hide(WindowInsetsCompat.Type.systemBars());
    }

    @Override
    public void endRestartGroup() {
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
