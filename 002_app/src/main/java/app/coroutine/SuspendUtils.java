// androidx.compose.foundation.gestures.ForEachGestureKt (awaitEachGesture) under the name the shrunk code uses
package app.coroutine;

import androidx.compose.foundation.gestures.ForEachGestureKt;
import androidx.compose.ui.input.pointer.PointerInputScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class SuspendUtils {

    private SuspendUtils() {
    }

    /**
     * awaitEachGesture runs the block once per gesture in the scope, waiting for all pointers to
     * lift in between, and returns under the coroutine continuation convention.
     */
    public static Object runInContext(PointerInputScope scope, Function2 block, Continuation continuation) {
        return ForEachGestureKt.awaitEachGesture(scope, block, continuation);
    }
}
