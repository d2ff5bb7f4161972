/*
 * Paints the control editor's preview canvas from the current control set. When the hotbar control
 * is visible, it draws a hotbar bar as a fill plus an outline, centred at the bottom. It always
 * draws the stick as a filled disc, an outline ring and a smaller inner disc. The selected role
 * decides whether the outline of the hotbar or the stick uses the theme accent. The set is read
 * from controlsState on each draw, so redrawing shows new values.
 */
package app.ui4;

import app.base.VoidResult;
import app.checks.NullChecks;
import app.compose.runtime.MutableState;
import app.compose.runtime.MutableState2;
import P3.ControlLayout;
import P3.ControlLayouts;
import P3.TouchControl;
import P2.UnaryFunction;
import app.theme.PatinaColors;
import app.ui.color.ColorValues;
import app.ui.draw.DrawScope;
import app.ui.draw.Stroke;
import app.units.ScaleValue;

public final class HotbarCanvasDrawer implements UnaryFunction, P2.c_2 {

    /**
     * scale multiplies the hotbar's base 182 × 22 units. The width/refWidth and height/refHeight
     * ratios then fit those units to the canvas.
     */
    public final int scale;
    public final float width;
    public final float refWidth;
    public final float height;
    public final float refHeight;
    public final TouchControl selectedRole;
    public final PatinaColors theme;
    public final float scaleFactor;
    public final ScaleValue fadeAnimation;
    public final MutableState2 controlsState;

    public HotbarCanvasDrawer(int scale, float width, float refWidth, float height, float refHeight, TouchControl selectedRole, PatinaColors theme, float scaleFactor, ScaleValue fadeAnimation, MutableState2 controlsState) {
        this.scale = scale;
        this.width = width;
        this.refWidth = refWidth;
        this.height = height;
        this.refHeight = refHeight;
        this.selectedRole = selectedRole;
        this.theme = theme;
        this.scaleFactor = scaleFactor;
        this.fadeAnimation = fadeAnimation;
        this.controlsState = controlsState;
    }

    /** The editor's canvas holds the drawer as a P2.c_2 (ControlsBoxContent) and calls it so. */
    @Override // P2.c_2
    public final Object h(Object obj) {
        return invoke(obj);
    }

    @Override
    public final Object invoke(Object obj) {
        DrawScope drawScope = (DrawScope) obj;
        NullChecks.checkParameterNotNull("$this$Canvas", drawScope);
        MutableState mutableState = this.controlsState;
        // The same state is read again for the stick below, so both shapes come from one snapshot
        // per call.
        if (((ControlLayouts) mutableState.getValue()).getControl(TouchControl.HOTBAR).visible) {
            float f = this.scale;
            float f2 = this.width;
            float f3 = this.refWidth;
            float f4 = this.height;
            float f5 = this.refHeight;
            // For example, scale 2 on a canvas of width 540 with reference width 1080 gives 0.5 ×
            // 364 = 182 for the bar width.
            float f8 = (f2 / f3) * (182.0f * f);
            float f9 = (f4 / f5) * (f * 22.0f);
            long argb = ColorValues.argb(1426063360);
            // Left edge f10 centres the bar horizontally. Top edge f11 puts its bottom on the
            // canvas bottom.
            float f10 = (f2 - f8) / 2;
            float f11 = f4 - f9;
            // Offsets and sizes are packed as two float bit patterns, with x or width in the high
            // 32 bits and y or height in the low 32 bits. The final int masks tell
            // drawRect$default which arguments to take as defaults.
            DrawScope.drawRect$default(drawScope, argb, (Float.floatToRawIntBits(f11) & 4294967295L) | ((long) Float.floatToRawIntBits(f10) << 32), (4294967295L & Float.floatToRawIntBits(f9)) | ((long) Float.floatToRawIntBits(f8) << 32), 0.0f, null, 120);
            // This is the same rectangle drawn as an outline one density-independent unit wide. It
            // is accent-coloured only while the hotbar is the selected role.
            DrawScope.drawRect$default(drawScope, this.selectedRole == TouchControl.HOTBAR ? this.theme.accent : ColorValues.argb(1728053247), (4294967295L & Float.floatToRawIntBits(f11)) | ((long) Float.floatToRawIntBits(f10) << 32), (Float.floatToRawIntBits(f9) & 4294967295L) | ((long) Float.floatToRawIntBits(f8) << 32), 0.0f, new Stroke(drawScope.toPx(1), 0.0f, 0, 0, 30), 104);
        }
        ControlLayout control = ((ControlLayouts) mutableState.getValue()).getControl(TouchControl.STICK);
        // Radius is half of size scaled by lookSensitivity percent, e.g. size 120 at 100 gives 60.
        // It is then multiplied by scaleFactor (the preview's share of the screen) and the density (fadeAnimation).
        float f13 = control.size * ((ControlLayouts) mutableState.getValue()).lookSensitivity / 100.0f / 2;
        float f15 = f13 * this.scaleFactor;
        float scale = this.fadeAnimation.scale() * f15;
        // The stick position is stored in thousandths of the canvas, e.g. x 500 on width 540 is
        // 270.
        float f16 = (control.x / 1000.0f) * this.width;
        float f17 = (control.y / 1000.0f) * this.height;
        long j2 = (Float.floatToRawIntBits(f17) & 4294967295L) | ((long) Float.floatToRawIntBits(f16) << 32);
        // The fill, ring and inner disc share the centre j2. The ring uses a 1.5-unit stroke.
        DrawScope.drawCircle$default(drawScope, ColorValues.argb(587202559), scale, j2, null, 120);
        long argb2 = this.selectedRole == TouchControl.STICK ? this.theme.accent : ColorValues.argb(1442840575);
        DrawScope.drawCircle$default(drawScope, argb2, scale, j2, new Stroke(drawScope.toPx(1.5f), 0.0f, 0, 0, 30), 104);
        // The inner disc has 42 % of the outer radius.
        DrawScope.drawCircle$default(drawScope, ColorValues.argb(1442840575), scale * 0.42f, j2, null, 120);
        return VoidResult.INSTANCE;
    }
}
