/*
 * Wraps Compose's pointerInput modifier for the shrunk code and hands the resulting Modifier to
 * p0.p_2.of.
 */
package app.pointer;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;

// SuspendingPointerInputFilterKt.pointerInput under a readable name the shrunk code uses.
public final class PointerInputModifiers {
    private PointerInputModifiers() {
    }

    /** Modifier.pointerInput(key1, block). */
    public static p0.p_2 pointerInput(androidx.compose.ui.Modifier modifier, Object key1, PointerInputEventHandler block) {
        // Compose restarts the block's gesture coroutine whenever key1 changes from the last
        // composition, compared by equals.
        return p0.p_2.of(SuspendingPointerInputFilterKt.pointerInput(modifier, key1, block));
    }
}
