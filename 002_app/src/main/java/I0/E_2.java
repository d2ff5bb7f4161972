package I0;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;

// SuspendingPointerInputFilterKt.pointerInput under the name the shrunk code uses.
public final class E_2 {
    private E_2() {
    }

    /** Modifier.pointerInput(key1, block). */
    public static p0.p_2 a(androidx.compose.ui.Modifier modifier, Object key1, PointerInputEventHandler block) {
        return p0.p_2.of(SuspendingPointerInputFilterKt.pointerInput(modifier, key1, block));
    }
}
