/*
 * Turns an edit to a single control into a whole new control set and passes it to the stored
 * callback. The kind chosen at construction selects the edit: a visibility switch (kind 0 and any
 * other kind) or a slider value for one control (kind 1). The stored control and set are only
 * copied, never changed.
 */
package app.ui4;

import app.base.VoidResult;
import P3.ControlLayout;
import P3.ControlLayouts;
import P2.UnaryFunction;
import app.launch.LaunchUtils;

public final class ControlToggleCallback implements UnaryFunction {

    public final int kind;
    public final UnaryFunction callback;
    public final ControlLayouts controls;
    public final ControlLayout control;

    public ControlToggleCallback(UnaryFunction unaryFunction, ControlLayouts controlLayouts, ControlLayout controlLayout, int i) {
        this.kind = i;
        this.callback = unaryFunction;
        this.controls = controlLayouts;
        this.control = controlLayout;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 and the default branch do the same thing: they copy the control with the new
        // visibility and replace it in the set.
        switch (this.kind) {
            case 0:
                boolean booleanValue = (Boolean) obj;
                this.callback.invoke(this.controls.withControl(this.control.withVisible(booleanValue)));
                return VoidResult.INSTANCE;
            case 1:
                // The slider float is rounded to the nearest ten, e.g. 134.6 / 10 = 13.46, which
                // rounds to 13 and gives 130. The control's x, y and visible are kept, and the
                // rounded value takes the slot between y and visible.
                int i = LaunchUtils.roundToInt((Float) obj / 10) * 10;
                ControlLayout controlLayout = this.control;
                this.callback.invoke(this.controls.withControl(new ControlLayout(controlLayout.control, controlLayout.x, controlLayout.y, i, controlLayout.visible)));
                return VoidResult.INSTANCE;
            default:
                boolean booleanValue2 = (Boolean) obj;
                this.callback.invoke(this.controls.withControl(this.control.withVisible(booleanValue2)));
                return VoidResult.INSTANCE;
        }
    }
}
