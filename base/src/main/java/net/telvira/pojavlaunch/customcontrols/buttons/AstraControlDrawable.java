/*
 * Paints a rounded control button in layers: a vertical gradient fill, a tint while pressed or
 * activated, a wide outer glow for the accent style, the rim stroke and a thin inner highlight.
 * onBoundsChange computes the rectangles, corner radius and gradient shader, and draw reuses them,
 * so nothing is painted until bounds are set. onStateChange flips the active flag, and setAlpha
 * scales each layer's own alpha.
 */
package net.telvira.pojavlaunch.customcontrols.buttons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

final class AstraControlDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF surface = new RectF();
    private final RectF inner = new RectF();
    private final int backgroundColor, rimColor;
    private final float strokeWidth, radiusPercent;
    private final boolean accent;
    private LinearGradient gradient;
    private float radius;
    private boolean active;
    private int alpha = 255;

    AstraControlDrawable(int backgroundColor, int rimColor, float strokeWidth, float radiusPercent, boolean accent) {
        this.backgroundColor = backgroundColor;
        this.rimColor = rimColor;
        this.strokeWidth = Math.max(1f, strokeWidth);
        this.radiusPercent = radiusPercent;
        this.accent = accent;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Half a stroke keeps the rim inside the bounds; accent adds one more stroke width,
        // exactly the room the triple-width glow needs, since it spreads 1.5 strokes outward.
        float inset = strokeWidth / 2f + (accent ? strokeWidth : 0f);
        surface.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        // radiusPercent is a percent of half the shorter side: a 100x60 surface at 50 gives 60 *
        // 50 / 200 = 15.
        radius = Math.min(surface.width(), surface.height()) * radiusPercent / 200f;
        inner.set(surface);
        inner.inset(strokeWidth + 1f, strokeWidth + 1f);
        // The end point stays at least 1 pixel below the top so a zero-height surface still gets
        // distinct gradient endpoints; the color is lighter at the top, plain at 46% and darker at
        // the bottom.
        gradient = new LinearGradient(
                0, surface.top, 0, Math.max(surface.top + 1f, surface.bottom),
                new int[]{mix(backgroundColor, 0xffbcb2cb, 0.19f), backgroundColor, mix(backgroundColor, 0xff060a15, 0.24f)},
                new float[]{0f, 0.46f, 1f},
                Shader.TileMode.CLAMP);
    }

    @Override
    public void draw(Canvas canvas) {
        // Also empty when the inset is larger than the bounds.
        if (surface.isEmpty()) return;
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(gradient);
        paint.setAlpha(alpha);
        canvas.drawRoundRect(surface, radius, radius, paint);
        // Cleared so the later solid layers use their set colors instead of the gradient.
        paint.setShader(null);

        if (active) {
            paint.setColor(accent ? 0x665f42ac : 0x416f658a);
            // setColor resets the paint alpha to the color's own, so it is rescaled: alpha 128
            // with 0x66 gives 128 * 102 / 255 = 51.
            paint.setAlpha(alpha * Color.alpha(paint.getColor()) / 255);
            canvas.drawRoundRect(surface, radius, radius, paint);
        }

        paint.setStyle(Paint.Style.STROKE);
        if (accent) {
            paint.setStrokeWidth(strokeWidth * 3f);
            paint.setColor(0x444c2c8e);
            paint.setAlpha(alpha * Color.alpha(paint.getColor()) / 255);
            canvas.drawRoundRect(surface, radius, radius, paint);
        }

        paint.setStrokeWidth(strokeWidth);
        paint.setColor(active ? 0xfff3e8ff : rimColor);
        paint.setAlpha(alpha * Color.alpha(paint.getColor()) / 255);
        canvas.drawRoundRect(surface, radius, radius, paint);

        paint.setStrokeWidth(1f);
        paint.setColor(accent ? 0x45634e8b : 0x24ffffff);
        paint.setAlpha(alpha * Color.alpha(paint.getColor()) / 255);
        // Shrinks by the same amount as the inner inset so the corners stay concentric, clamped at
        // zero.
        float innerRadius = Math.max(0f, radius - strokeWidth - 1f);
        canvas.drawRoundRect(inner, innerRadius, innerRadius, paint);
    }

    // Linear blend of the RGB channels; the alpha of the first color is kept.
    private static int mix(int first, int second, float amount) {
        int a = Color.alpha(first);
        float r = Color.red(first) * (1 - amount) + Color.red(second) * amount;
        float g = Color.green(first) * (1 - amount) + Color.green(second) * amount;
        float b = Color.blue(first) * (1 - amount) + Color.blue(second) * amount;
        return Color.argb(a, Math.round(r), Math.round(g), Math.round(b));
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean isActive = false;
        for (int value : state) {
            if (value == android.R.attr.state_pressed || value == android.R.attr.state_activated) {
                isActive = true;
                break;
            }
        }
        // No change means no redraw and false.
        if (active == isActive) return false;
        active = isActive;
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Layers use partial alpha, so the result is never fully opaque.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isStateful() {
        return true;
    }
}
