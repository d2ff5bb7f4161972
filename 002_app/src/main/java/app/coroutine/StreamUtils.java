// androidx.core.view.SoftwareKeyboardControllerCompat under the name the shrunk code uses
package app.coroutine;

import android.view.View;

import androidx.core.view.SoftwareKeyboardControllerCompat;

public final class StreamUtils {

    public final View view;
    public final SoftwareKeyboardControllerCompat controller;

    public StreamUtils(View view) {
        this.view = view;
        // The controller is made once for this view, so each caller shows or hides the keyboard
        // through the same instance.
        this.controller = new SoftwareKeyboardControllerCompat(view);
    }
}
