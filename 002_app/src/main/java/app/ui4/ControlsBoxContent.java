/*
 * Draws a control-layout editor inside a BoxWithConstraints: a canvas grid sized from columns and
 * rows, then one widget per visible control other than the look and hotbar areas, and last a hint
 * caption. All sizes come from the same scope and density. cellWidth divides the box width by
 * columns, and each control's height and offset derive from it and from the settings read through
 * layoutsState. When editable is true, each widget also gets a TapHandler and a TapGestureHandler
 * built from onSelect, onLayoutChange and the layouts state.
 */
package app.ui4;

import layout.FillElement;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.SuspendPointerInputElement;

import components.Components;
import P3.ControlLayout;
import P3.ControlLayouts;
import P3.TouchControl;
import elements.StickView;
import gestures.OffsetProvider;
import gestures.TapHandler;
import overlay.ControlsOverlay;
import app.theme.PatinaColors;
import theme.TextStyles;
import theme.ThemeLocals;

import java.util.ArrayList;
import java.util.Iterator;

public final class ControlsBoxContent implements P2.f_2 {

    public final int columns;
    public final int rows;
    public final d0.a0_2 layoutsState;
    public final TouchControl selectedRole;
    public final PatinaColors colors;
    public final boolean editable;
    public final P2.c_2 onSelect;
    public final P2.c_2 onLayoutChange;

    public ControlsBoxContent(int columns, int rows, d0.a0_2 layoutsState, TouchControl selectedRole, PatinaColors colors, boolean editable, P2.c_2 onSelect, P2.c_2 onLayoutChange) {

        this.columns = columns;
        this.rows = rows;
        this.layoutsState = layoutsState;
        this.selectedRole = selectedRole;
        this.colors = colors;
        this.editable = editable;
        this.onSelect = onSelect;
        this.onLayoutChange = onLayoutChange;
    }

    @Override
    public final Object c(Object obj1, Object obj2, Object obj3) {
        androidx.compose.foundation.layout.c_2 boxWithConstraintsScope = (androidx.compose.foundation.layout.c_2) obj1;
        d0.s_2 composer = (d0.s_2) obj2;
        int intValue = (Integer) obj3;

        Q2.j_2.e("$this$BoxWithConstraints", boxWithConstraintsScope);

        // Only when the low two bits of the incoming flags are clear is 4 or 2 ORed in from
        // composer.f on the scope; bits the caller already set are kept.
        if ((intValue & 6) == 0) {
            intValue |= composer.f(boxWithConstraintsScope) ? 4 : 2;
        }
        // Mask 19 keeps bits 1, 2 and 16, and only the value 18 passes false as the second
        // argument. For example, flags 2|16 give false, while 4|16 give 16 and true.
        if (composer.Q(intValue & 1, (intValue & 19) != 18)) {
            androidx.compose.ui.unit.Density density = (androidx.compose.ui.unit.Density) composer.j(P0.v0_2.h);

            float maxWidth = l1.c_2.A(density, boxWithConstraintsScope.b());

            long constraints = boxWithConstraintsScope.b;

            // When l1.a_2.c is false for the constraints, Float.POSITIVE_INFINITY goes to l1.c_2.A
            // instead of a converted constraint value.
            float maxHeight = l1.c_2.A(density, l1.a_2.c(constraints) ? boxWithConstraintsScope.a.u0(l1.a_2.g(constraints)) : Float.POSITIVE_INFINITY);

            float width = boxWithConstraintsScope.b();
            float columnCount = this.columns;
            // For example, 360 wide over 6 columns gives 60 per cell. With 0 columns the float
            // division yields Infinity, or NaN if the width is also 0, and no exception is thrown.
            float cellWidth = width / columnCount;
            float columnsPx = l1.c_2.b(density) * columnCount;
            float rowsPx = this.rows * l1.c_2.b(density);
            int gridSize = ControlsOverlay.gridSize(columnsPx, rowsPx);
            FillElement fill = androidx.compose.foundation.layout.d_2.c;
            boolean changed = composer.f(this.layoutsState) | composer.d(gridSize) | composer.c(maxWidth) | composer.c(columnsPx) | composer.c(maxHeight) | composer.c(rowsPx);
            TouchControl touchControl = this.selectedRole;
            // A null selectedRole is recorded as -1, which no enum ordinal equals, so clearing the
            // selection still differs from every selected role.
            boolean changed2 = composer.d(touchControl != null ? touchControl.ordinal() : -1) | changed;
            PatinaColors patinaColors = this.colors;
            boolean changed3 = composer.f(patinaColors) | changed2 | composer.c(cellWidth) | composer.f(density);
            Object obj4 = composer.N();
            // The drawer captures the layouts state, cellWidth and the density wrapped in
            // WrappedDensity, so any of the checks combined above being true replaces it.
            if (changed3 || obj4 == d0.n_2.a) {
                obj4 = new HotbarCanvasDrawer(gridSize, maxWidth, columnsPx, maxHeight, rowsPx, touchControl, patinaColors, cellWidth, new units.WrappedDensity(density), this.layoutsState);
                composer.i0(obj4);
            }
            Components.CanvasBox(fill, (P2.c_2) obj4, composer, 6);

            // controls is read once for filtering. The loop below reads layoutsState again on each
            // item for lookSensitivity and moveSensitivity.
            Iterable controlLayouts = ((ControlLayouts) this.layoutsState.getValue()).controls;
            Q2.j_2.d("controls", controlLayouts);

            ArrayList arrayList = new ArrayList();

            for (Object obj5 : controlLayouts) {
                ControlLayout controlLayout = (ControlLayout) obj5;

                if (controlLayout.visible) {
                    TouchControl touchControl2 = controlLayout.control;
                    // the stick is kept; look and hotbar areas are left out
                    boolean z = touchControl2 == TouchControl.STICK || touchControl2 != TouchControl.LOOK && touchControl2 != TouchControl.HOTBAR;

                    if (z) {
                        arrayList.add(obj5);
                    }
                }
            }

            // Every composer.Y in this method is matched by one composer.p(false) on the same
            // path: this one by the call after the loop, and each branch inside the loop by its
            // own.
            composer.Y(1724183122);

            Iterator it = arrayList.iterator();

            while (it.hasNext()) {
                Object next = it.next();

                ControlLayout control = (ControlLayout) next;

                TouchControl role2 = control.control;

                // Height scales size by lookSensitivity as a percentage of one cell. For example,
                // size 2, lookSensitivity 50 and cellWidth 60 give 2 * 50 / 100 * 60 = 60.
                float controlHeight = control.size * ((ControlLayouts) this.layoutsState.getValue()).lookSensitivity / 100.0f * cellWidth;

                long offset = ControlsOverlay.controlOffset(control, controlHeight, maxWidth, maxHeight, l1.c_2.b(density));

                p0.p_2 modifier = p0.m_2.a;

                TouchControl touchControl3 = TouchControl.STICK;

                // A read-only editor leaves modifier as p0.m_2.a, so the widget gets only its
                // offset and size and no pointer handling.
                if (!this.editable) {
                    composer.Y(1724188815);
                    composer.p(false);
                } else {
                    composer.Y(1724194890);

                    boolean changed4 = composer.f(this.onSelect) | composer.h(control);
                    Object obj6 = composer.N();

                    if (changed4 || obj6 == d0.n_2.a) {
                        obj6 = new TapHandler(3, this.onSelect, control);
                        composer.i0(obj6);
                    }

                    PointerInputEventHandler tapHandler = (PointerInputEventHandler) obj6;

                    p0.p_2 tapModifier = I0.E_2.a(modifier, role2, tapHandler);
                    // role2, maxWidth and maxHeight become the keys of the drag element, so a new
                    // role or box size gives the drag handler new keys.
                    Object[] objArr = new Object[3];
                    objArr[0] = role2;
                    objArr[1] = maxWidth;
                    objArr[2] = maxHeight;

                    d0.a0_2 layoutsState = this.layoutsState;

                    boolean changed5 = composer.f(this.onSelect) | composer.h(control) | composer.f(layoutsState);
                    P2.c_2 onLayoutChange = this.onLayoutChange;
                    boolean changed6 = changed5 | composer.f(onLayoutChange) | composer.c(maxWidth) | composer.c(maxHeight);
                    Object obj7 = composer.N();

                    if (changed6 || obj7 == d0.n_2.a) {
                        obj7 = new TapGestureHandler(this.onSelect, control, onLayoutChange, maxWidth, maxHeight, layoutsState);
                        composer.i0(obj7);
                    }
                    PointerInputEventHandler dragHandler = (PointerInputEventHandler) obj7;

                    // The drag element is chained after the tap modifier, so editable controls
                    // carry both handlers.
                    modifier = tapModifier.c(new SuspendPointerInputElement(null, null, objArr, dragHandler));

                    composer.p(false);
                }

                // The stick is drawn by StickView.Stick at controlHeight. Every other kept role
                // becomes a ControlButton with its label, moveSensitivity as opacity and a
                // selected flag.
                if (role2 == touchControl3) {
                    composer.Y(1910884222);

                    boolean offsetChanged = composer.e(offset);
                    Object obj8 = composer.N();
                    if (offsetChanged || obj8 == d0.n_2.a) {
                        obj8 = new OffsetProvider(3, offset);
                        composer.i0(obj8);
                    }
                    StickView.Stick(androidx.compose.foundation.layout.d_2.h(androidx.compose.foundation.layout.a_2.g((P2.c_2) obj8), controlHeight).c(modifier), composer, 0);
                    composer.p(false);
                } else {
                    composer.Y(1910986553);

                    Q2.j_2.d("role", role2);

                    String label = ControlsOverlay.roleLabel(role2);
                    int opacity = ((ControlLayouts) this.layoutsState.getValue()).moveSensitivity;
                    boolean offsetChanged2 = composer.e(offset);
                    Object obj9 = composer.N();
                    if (offsetChanged2 || obj9 == d0.n_2.a) {
                        obj9 = new OffsetProvider(4, offset);
                        composer.i0(obj9);
                    }

                    // Reference comparison holds because TouchControl values are enum constants.
                    // With no selection, no button is marked.
                    boolean selected = this.selectedRole == role2;
                    ControlsOverlay.ControlButton(label, false, controlHeight, opacity, androidx.compose.foundation.layout.a_2.g((P2.c_2) obj9).c(modifier), selected, composer, 48, 0);
                    composer.p(false);
                }
            }
            composer.p(false);

            TouchControl touchControl4 = TouchControl.ATTACK;
            ControlLayout controlLayout2 = ((ControlLayouts) this.layoutsState.getValue()).getControl(touchControl4);
            // The shorter caption is used when the ATTACK control is visible, and the longer one
            // when it is hidden.
            String concat = controlLayout2.visible
                    ? "\u0441\u0432\u0430\u0439\u043f \u2014 \u043e\u0431\u0437\u043e\u0440"
                    : "\u0441\u0432\u0430\u0439\u043f \u2014 \u043e\u0431\u0437\u043e\u0440 \u00b7 \u0443\u0434\u0435\u0440\u0436\u0430\u043d\u0438\u0435 \u2014 \u0443\u0434\u0430\u0440";

            androidx.compose.ui.text.TextStyle textStyle = ((TextStyles) composer.j(ThemeLocals.textStyles)).caption;
            long hintColor = w0.G_2.d(2583691263L);

            p0.p_2 hintModifier = androidx.compose.foundation.layout.b_2.a.a(p0.m_2.a, p0.c_2.i);

            Z.s1_2.b(concat, hintModifier, hintColor, 0L, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 384, 0, 65528);
        } else {
            // When the check above is false, nothing is drawn and only composer.T() is called.
            composer.T();
        }
        return B2.o_2.a;
    }
}
