/*
 * Fills a LazyColumn with the controls settings screen, passing each section to G.h_2.o as a
 * composable lambda in a fixed order. The order is the layout preview, info items, a
 * ControlsItemContent section, the selected control's panel, ServerScreens.Lambda7, the look
 * settings card, ServerScreens.HeaderLambda, two more ControlsItemContent sections and a
 * CallbackContent. Six of the sections built here receive both controlLayouts and onLayoutChange.
 */
package app.ui4;

import P3.ControlLayout;
import P3.ControlLayouts;
import P3.TouchControl;
import app.engine.PageContent;
import tasks.CallbackContent;
import app.theme.PatinaColors;

public final class ControlsLazyList implements P2.c_2 {

    public final TouchControl selectedRole;
    public final ControlLayouts controlLayouts;
    public final int columns;
    public final int rows;
    public final P2.c_2 onSelect;
    public final P2.c_2 onLayoutChange;
    public final PatinaColors colors;
    public final boolean editable;
    public final P2.c_2 onToggle;

    public ControlsLazyList(TouchControl selectedRole, ControlLayouts controlLayouts, int columns, int rows, P2.c_2 onSelect, P2.c_2 onLayoutChange, PatinaColors colors, boolean editable, P2.c_2 onToggle) {

        this.selectedRole = selectedRole;
        this.controlLayouts = controlLayouts;
        this.columns = columns;
        this.rows = rows;
        this.onSelect = onSelect;
        this.onLayoutChange = onLayoutChange;
        this.colors = colors;
        this.editable = editable;
        this.onToggle = onToggle;
    }

    @Override
    public final Object h(Object obj) {
        androidx.compose.foundation.lazy.LazyListScope lazyListScope = (androidx.compose.foundation.lazy.LazyListScope) obj;

        Q2.j_2.e("$this$LazyColumn", lazyListScope);

        l0.c_2 composableLambda = new l0.c_2(940969635, new LayoutPreviewItem(this.controlLayouts, this.columns, this.rows, this.selectedRole, this.onSelect, this.onLayoutChange), true);

        G.h_2.o(lazyListScope, null, composableLambda, 3);

        l0.c_2 composableLambda2 = new l0.c_2(-290681254, new InfoItemsLambda(this.colors, 5), true);

        G.h_2.o(lazyListScope, null, composableLambda2, 3);

        l0.c_2 composableLambda3 = new l0.c_2(994381275, new ControlsItemContent(this.onLayoutChange, this.controlLayouts), true);

        G.h_2.o(lazyListScope, null, composableLambda3, 3);

        // With no selected role, the panel is skipped and getControl is not called, so the list
        // gets nine entries instead of ten.
        if (this.selectedRole != null) {
            ControlLayout controlLayout = this.controlLayouts.getControl(this.selectedRole);

            l0.c_2 composableLambda4 = new l0.c_2(606598952, new PageContent(this.selectedRole, this.colors, controlLayout, this.onLayoutChange, this.controlLayouts), true);

            G.h_2.o(lazyListScope, null, composableLambda4, 3);
        }

        // Lambda7, like HeaderLambda further down, is a static member of ServerScreens and is
        // added as it is, with no state from this list.
        G.h_2.o(lazyListScope, null, ServerScreens.Lambda7, 3);

        // The look, hold, gyro and vibration settings (ScreenLambda kind 2, a composable body) on a card, as the
        // selected control's panel draws its ScreenLambda; the list item's own class is not in the code.
        ScreenLambda lookSettings = new ScreenLambda(this.controlLayouts, this.onLayoutChange, this.editable, this.onToggle);
        // The item's composer argument is cast to d0.s_2 and used both to build the card content
        // from lookSettings and to draw AnimatedCard. The item and changed arguments are not read.
        l0.c_2 composableLambda5 = new l0.c_2(-730460963, (P2.f_2) (item, composer, changed) -> {
            app.main.ComposeComponents.AnimatedCard(androidx.compose.foundation.layout.d_2.b(p0.m_2.a, 1.0f), null, null, 0.0f,
                    l0.h_2.d(-730460964, lookSettings, (d0.s_2) composer), (d0.s_2) composer, 24582, 14);
            return B2.o_2.a;
        }, true);

        G.h_2.o(lazyListScope, null, composableLambda5, 3);

        G.h_2.o(lazyListScope, null, ServerScreens.HeaderLambda, 3);

        // Kinds 1 and 2 of ControlsItemContent add two further sections with the same layouts and
        // callback. The first ControlsItemContent above uses the two-argument constructor instead.
        l0.c_2 composableLambda6 = new l0.c_2(1839664095, new ControlsItemContent(1, this.onLayoutChange, this.controlLayouts), true);

        G.h_2.o(lazyListScope, null, composableLambda6, 3);

        l0.c_2 composableLambda7 = new l0.c_2(-1170240672, new ControlsItemContent(2, this.onLayoutChange, this.controlLayouts), true);

        G.h_2.o(lazyListScope, null, composableLambda7, 3);

        l0.c_2 composableLambda8 = new l0.c_2(114821857, new CallbackContent(this.onLayoutChange, 1), true);

        G.h_2.o(lazyListScope, null, composableLambda8, 3);

        return B2.o_2.a;
    }
}
