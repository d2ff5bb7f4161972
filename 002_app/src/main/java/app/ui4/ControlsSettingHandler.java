/*
 * Acts as the write-back handler for one field of a control set, or, for kind 0, as the body of a
 * horizontal list. Kinds 1 to 4 round a slider float to a fixed step and set one numeric field.
 * Any other kind sets invertY from a boolean. Each edit builds a new set that copies the other
 * five fields and passes it to callback, so the captured controls must be the current set or
 * earlier edits are lost.
 */
package app.ui4;

import app.base.VoidResult;
import app.checks.NullChecks;
import app.compose.internal.ComposableLambdaImpl;
import P3.ControlLayouts;
import P2.UnaryFunction;
import app.launch.LaunchUtils;
import androidx.compose.foundation.lazy.LazyListScope;

public final class ControlsSettingHandler implements UnaryFunction, P2.c_2 {

    public final int kind;
    public final UnaryFunction callback;
    public final ControlLayouts controls;

    public ControlsSettingHandler(int i, UnaryFunction unaryFunction, ControlLayouts controlLayouts) {
        this.kind = i;
        this.callback = unaryFunction;
        this.controls = controlLayouts;
    }

    /** The editor's row of controls holds the handler as a P2.c_2 (ControlsItemContent kind 0) and calls it so. */
    @Override // P2.c_2
    public final Object h(Object obj) {
        return invoke(obj);
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument type depends on the kind: a lazy list scope for 0, a Float for 1 to 4, and
        // a Boolean for the rest. A wrong type fails at the cast.
        switch (this.kind) {
            case 0:
                LazyListScope lazyListScope = (LazyListScope) obj;
                NullChecks.checkParameterNotNull("$this$LazyRow", lazyListScope);
                int count = LazyItems.DEFAULT.count();
                // One item is added for each entry in LazyItems.DEFAULT, with no keys. Each item
                // is drawn by ItemContentRenderer kind 1, which receives the same callback and
                // set.
                lazyListScope.items(count, null, new IndexedListAction(1, LazyItems.DEFAULT), new ComposableLambdaImpl(802480018, new ItemContentRenderer(LazyItems.DEFAULT, this.callback, this.controls, 1), true));
                return VoidResult.INSTANCE;
            case 1:
                ControlLayouts controlLayouts2 = this.controls;
                // Kind 1 writes the second constructor slot, lookSensitivity, rounded to tens. For
                // example, 87.4 becomes 8.74, which rounds to 9, giving 90.
                this.callback.invoke(new ControlLayouts(controlLayouts2.moveSensitivity, LaunchUtils.roundToInt((Float) obj / 10) * 10, controlLayouts2.buttonSize, controlLayouts2.invertY, controlLayouts2.maxDistance, controlLayouts2.controls));
                return VoidResult.INSTANCE;
            case 2:
                ControlLayouts controlLayouts3 = this.controls;
                // Kind 2 writes the first slot, moveSensitivity, with the same rounding to tens.
                this.callback.invoke(new ControlLayouts(LaunchUtils.roundToInt((Float) obj / 10) * 10, controlLayouts3.lookSensitivity, controlLayouts3.buttonSize, controlLayouts3.invertY, controlLayouts3.maxDistance, controlLayouts3.controls));
                return VoidResult.INSTANCE;
            case 3:
                ControlLayouts controlLayouts4 = this.controls;
                // Kind 3 sets buttonSize to a multiple of 25. For example, 112 / 25 = 4.48, which
                // rounds to 4, giving 100.
                this.callback.invoke(new ControlLayouts(controlLayouts4.moveSensitivity, controlLayouts4.lookSensitivity, LaunchUtils.roundToInt((Float) obj / 25) * 25, controlLayouts4.invertY, controlLayouts4.maxDistance, controlLayouts4.controls));
                return VoidResult.INSTANCE;
            case 4:
                ControlLayouts controlLayouts5 = this.controls;
                // Kind 4 sets maxDistance to a multiple of 50. For example, 130 / 50 = 2.6, which
                // rounds to 3, giving 150.
                this.callback.invoke(new ControlLayouts(controlLayouts5.moveSensitivity, controlLayouts5.lookSensitivity, controlLayouts5.buttonSize, controlLayouts5.invertY, LaunchUtils.roundToInt((Float) obj / 50) * 50, controlLayouts5.controls));
                return VoidResult.INSTANCE;
            default:
                // Every kind above 4 lands here and treats the argument as the new invertY.
                boolean booleanValue = (Boolean) obj;
                ControlLayouts controlLayouts = this.controls;
                this.callback.invoke(new ControlLayouts(controlLayouts.moveSensitivity, controlLayouts.lookSensitivity, controlLayouts.buttonSize, booleanValue, controlLayouts.maxDistance, controlLayouts.controls));
                return VoidResult.INSTANCE;
        }
    }
}
