// androidx.core.view.WindowInsetsControllerCompat (its Impl35) under the name the shrunk code uses: r0_2's hand-on
package androidx.core.view;

import android.view.Window;

import app.coroutine.StreamUtils;

public final class t0_2 extends r0_2 {

    public t0_2(Window window, StreamUtils keyboard) {
        super(window, keyboard);
    }
}
