/*
 * Pointer input handler that starts a BuildOrigin coroutine in the pointer scope, passing it a
 * cursor position, the sensitivity, the engine, a visibility flag, a long value and a callback.
 * The position lives in two DoubleRef holders created on each invoke, so the coroutine can update
 * them across events, and every new invoke starts again from the centre.
 */
package app.engine;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.coroutines.Continuation;
import app.coroutine.SuspendUtils;
import P2.NullaryFunction;
import kotlin.jvm.internal.Ref.DoubleRef;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.types.Unit;

import ru.galribex.android.game.GameEngine;

public final class PointerCursorHandler implements PointerInputEventHandler {
    public final float $widthPx;
    public final float $heightPx;
    public final float $sensitivity;
    public final GameEngine $this_bind;
    public final boolean $visible;
    public final long $zero;
    public final NullaryFunction $onConsumed;

    public PointerCursorHandler(float f, float f2, float f3, GameEngine gameEngine, boolean z, long j, NullaryFunction function0) {
        this.$widthPx = f;
        this.$heightPx = f2;
        this.$sensitivity = f3;
        this.$this_bind = gameEngine;
        this.$visible = z;
        this.$zero = j;
        this.$onConsumed = function0;
    }

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        // The cursor starts at the centre of the area.
        DoubleRef doubleRef = new DoubleRef();
        // The float halves widen to double. Example: a 1080 by 2400 area starts at (540.0,
        // 1200.0).
        doubleRef.element = this.$widthPx / 2;
        DoubleRef doubleRef2 = new DoubleRef();
        doubleRef2.element = this.$heightPx / 2;
        Object runInContext = SuspendUtils.runInContext(pointerInputScope, new BuildOrigin(doubleRef,
                this.$sensitivity, doubleRef2, this.$this_bind, this.$visible, this.$zero,
                this.$onConsumed, null), continuation);
        // Passes the suspended marker through; otherwise completes with Unit.
        return runInContext == CoroutineSingletons.COROUTINE_SUSPENDED ? runInContext : Unit.INSTANCE;
    }
}
