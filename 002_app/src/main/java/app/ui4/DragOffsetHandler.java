/*
 * Moves one control of a layout by a drag delta. Each call consumes the pointer change and reads
 * the current layout from offsetState. It then shifts the control named by bounds by the scaled
 * offset and hands onUpdate a new layout with that control replaced.
 */
package app.ui4;

import P3.ControlLayout;
import P3.ControlLayouts;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import Q2.Intrinsics;

public final class DragOffsetHandler implements Function2 {
    public final ControlLayout bounds;
    public final Function1 onUpdate;
    public final float scaleX;
    public final float scaleY;
    public final d0.a0_2 offsetState;

    /**
     * scaleX and scaleY divide the pixel offset before it becomes layout units. bounds only
     * supplies the control key; its own coordinates are never read.
     */
    public DragOffsetHandler(ControlLayout controlLayout, Function1 function1, float f, float f2, d0.a0_2 state) {
        this.bounds = controlLayout;
        this.onUpdate = function1;
        this.scaleX = f;
        this.scaleY = f2;
        this.offsetState = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.ui.input.pointer.PointerInputChange change = (androidx.compose.ui.input.pointer.PointerInputChange) obj;
        v0.b_2 offset = (v0.b_2) obj2;
        Intrinsics.e("change", change);
        change.consume();
        d0.R0 state = this.offsetState;
        // The base position is looked up in the state on every call, not taken from bounds. Size
        // and visibility are carried over unchanged into the new ControlLayout.
        ControlLayout control = ((ControlLayouts) state.getValue()).getControl(this.bounds.control);
        ControlLayouts controls = (ControlLayouts) state.getValue();
        // The packed offset holds x in the high 32 bits and y in the low 32 bits; positions are in thousandths of the area
        int i = control.x + S2.a_2.Y(Float.intBitsToFloat((int) (offset.a >> 32)) / this.scaleX * 1000);
        // Example: control.x 100, offset x 12.0, scaleX 400 gives 12 / 400 * 1000 = 30.0. That
        // value goes to S2.a_2.Y, and the result is added to 100.
        int i2 = control.y + S2.a_2.Y(Float.intBitsToFloat((int) (offset.a & 0xffffffffL)) / this.scaleY * 1000);
        this.onUpdate.invoke(controls.withControl(new ControlLayout(control.control, i, i2, control.size, control.visible)));
        return Unit.INSTANCE;
    }
}
