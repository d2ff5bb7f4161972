/*
 * Draws a circular gauge on a Canvas. A 270-degree track arc in colors.fill2 is drawn first, then
 * an arc in the color held in progress, starting at the same 135-degree angle, whose sweep is the
 * current state value times 270.
 */
package app.ui4;

import app.theme.PatinaColors;

/** Draws a 270-degree track arc and, over it, an arc whose sweep follows {@link #sweepFraction}. */
public final class ProgressRingDrawer implements P2.UnaryFunction {
    public final PatinaColors colors;
    /**
     * Used as the color of the foreground arc, not as an amount.
     */
    public final long progress;
    /**
     * Read on every draw. A value of 0.5 gives a 135-degree sweep, and the code does not clamp the
     * value.
     */
    public final androidx.compose.runtime.State sweepFraction;

    public ProgressRingDrawer(PatinaColors patinaColors, long progress, androidx.compose.runtime.State sweepFraction) {
        this.colors = patinaColors;
        this.progress = progress;
        this.sweepFraction = sweepFraction;
    }

    @Override
    public final Object invoke(Object scope) {
        kotlin.Unit unit = common.Unit.INSTANCE;
        drawing.DrawScope drawScope = (drawing.DrawScope) scope;
        intrinsics.Intrinsics.checkParameter("$this$Canvas", drawScope);
        // The arc box is shrunk by one stroke width and offset by half of it, so the stroke stays
        // inside the canvas. For example, a 200-pixel canvas with a 20-pixel stroke gives a
        // 180-pixel arc whose top-left corner is at 10.
        float strokeWidth = drawScope.toPx(18);
        long size = drawScope.getSize();
        // Size and offsets are packed as two float bit patterns in one long
        float width = Float.intBitsToFloat((int) (size >> 32)) - strokeWidth;
        float height = Float.intBitsToFloat((int) (size & 4294967295L)) - strokeWidth;
        long arcSize = ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(height) & 4294967295L);
        long topLeft = ((long) Float.floatToRawIntBits(strokeWidth / 2) << 32) | (Float.floatToRawIntBits(strokeWidth / 2) & 4294967295L);
        drawing.DrawScope.drawArc(drawScope, this.colors.fill2, 135.0f, 270.0f, topLeft, arcSize, 0.0f, new drawing.Stroke(strokeWidth, 0.0f, 1, 0, 26), 832);
        drawing.DrawScope.drawArc(drawScope, this.progress, 135.0f, ((Number) this.sweepFraction.getValue()).floatValue() * 270.0f, topLeft, arcSize, 0.0f, new drawing.Stroke(strokeWidth, 0.0f, 1, 0, 26), 832);
        return unit;
    }
}
