/*
 * Holds every argument of one Screens.ControlsEditor call and repeats that call from g with the
 * composer it receives; changedObj is not read.
 */
package app.ui4;

import P3.ControlLayouts;
import P3.TouchControl;

public final class ControlsContentWrapper implements P2.e_2 {

    public final ControlLayouts layouts;
    public final int columns;
    public final int rows;
    public final TouchControl selectedRole;
    public final P2.c_2 onSelect;
    public final P2.c_2 onLayoutChange;
    public final p0.p_2 modifier;
    public final boolean editable;
    public final int changedFlags;
    public final int defaultFlags;

    public ControlsContentWrapper(ControlLayouts layouts, int columns, int rows, TouchControl selectedRole, P2.c_2 onSelect, P2.c_2 onLayoutChange, p0.p_2 modifier, boolean editable, int changedFlags, int defaultFlags) {

        this.layouts = layouts;
        this.columns = columns;
        this.rows = rows;
        this.selectedRole = selectedRole;
        this.onSelect = onSelect;
        this.onLayoutChange = onLayoutChange;
        this.modifier = modifier;
        this.editable = editable;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object g(Object composerObj, Object changedObj) {

        d0.s_2 composer = (d0.s_2) composerObj;

        // changedFlags gets its lowest bit set before going through d0.b_2.z, so 0 becomes 1 and 6
        // becomes 7, while odd values stay as they are. defaultFlags is passed through unchanged.
        int i = d0.b_2.z(this.changedFlags | 1);

        Screens.ControlsEditor(this.layouts, this.columns, this.rows, this.selectedRole, this.onSelect, this.onLayoutChange, this.modifier, this.editable, composer, i, this.defaultFlags);

        return B2.o_2.a;
    }
}
