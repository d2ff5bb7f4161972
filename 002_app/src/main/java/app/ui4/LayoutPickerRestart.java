/*
 * Holds every argument of one LayoutPicker call so that g can redraw that picker on its own,
 * passing the arguments back unchanged with the composer it is given.
 */
package app.ui4;

import P3.ControlLayouts;
import P3.TouchControl;

/** LayoutPicker's restart lambda: draws the picker again with the arguments of the call that drew it. */
public final class LayoutPickerRestart implements P2.e_2 {
    public final ControlLayouts layout;
    public final boolean vibration;
    public final TouchControl selected;
    public final P2.c_2 onSelect;
    public final P2.c_2 onLayout;
    public final P2.c_2 onVibration;
    public final int changed;

    public LayoutPickerRestart(ControlLayouts layout, boolean vibration, TouchControl selected, P2.c_2 onSelect, P2.c_2 onLayout, P2.c_2 onVibration, int changed) {
        this.layout = layout;
        this.vibration = vibration;
        this.selected = selected;
        this.onSelect = onSelect;
        this.onLayout = onLayout;
        this.onVibration = onVibration;
        this.changed = changed;
    }

    @Override
    public final Object g(Object composer, Object ignored) {
        // changed | 1 sets the lowest flag bit before d0.b_2.z adjusts the flags, so the redrawn
        // picker is treated as a forced call rather than one it may skip.
        ServerScreens.LayoutPicker(this.layout, this.vibration, this.selected, this.onSelect, this.onLayout, this.onVibration, (d0.s_2) composer, d0.b_2.z(this.changed | 1));
        return B2.o_2.a;
    }
}
