// androidx.core.view.WindowInsetsControllerCompat (its Impl30) under the name the shrunk code uses: r0_2's hand-on
package androidx.core.view;

import android.view.Window;

import app.coroutine.StreamUtils;

public final class s0_2 extends r0_2 {

    public s0_2(Window window, StreamUtils keyboard) {
        super(window, keyboard);
    }
}
