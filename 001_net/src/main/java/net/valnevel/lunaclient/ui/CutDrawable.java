/*
 * Paints a rectangle whose bottom-right corner is cut off diagonally, in one of seven styles
 * picked at construction. The constructor resolves colors and density-based sizes once and sets up
 * the fill, border, overlay, grid and accent paints for the chosen style. onBoundsChange then
 * rebuilds the outline paths and any gradient shader for the current size, and draw replays them.
 * onStateChange copies the pressed and enabled flags from the host view's state, so draw can add
 * the press overlay or fade the whole surface. Bounds must be set before anything is drawn,
 * because the paths stay empty until then.
 */
package net.valnevel.lunaclient.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import net.telvira.pojavlaunch.R;

/**
 * The "cut corner" surfaces of the LunaClient launcher skin: a rectangle with
 * the bottom-right corner clipped at 45°.
 * <p>
 * Tracks pressed and enabled state itself, so it can dim on press and fade
 * when disabled.
 */
public class CutDrawable extends Drawable {

    /**
     * Style codes passed to the constructor. Any value outside 0–6 takes the PANEL branch, because
     * the default label shares that case.
     */
    public static final int PANEL = 0;       // panel_2 fill + 1px line
    public static final int TILE = 1;        // panel fill + 1px line
    public static final int PRIMARY = 2;     // luna_cta gradient, no stroke
    public static final int JOIN = 3;        // luna_cta gradient, no stroke
    public static final int ICON = 4;        // tinted icon square, accent border
    public static final int HERO = 5;        // hero surface: gradient + grid + accent bar
    /** Painel secundário: fill panel_2 com a linha line_2. */
    public static final int SECONDARY = 6;

    /**
     * Solid color for the PANEL, TILE, ICON and SECONDARY styles. For PRIMARY, JOIN and HERO it
     * carries a gradient shader that onBoundsChange sets.
     */
    private final Paint mFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorder = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Painted over the fill only while pressed. It is transparent for ICON and HERO, so those
     * styles show no press feedback.
     */
    private final Paint mOverlay = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Used only for the HERO grid lines.
     */
    private final Paint mGrid = new Paint();
    private final Paint mAccentLine = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final int mStyle;
    /**
     * Requested cut length in pixels. onBoundsChange clamps it to half of the smaller side.
     */
    private final float mCut;
    private final float mStroke;
    /**
     * Spacing of 18dp between hero grid lines. At density 2 that is 36px.
     */
    private final float mGridStep;
    /**
     * The three CTA colors, placed at gradient stops 0, 0.55 and 1.
     */
    private final int[] mCta;
    private final int mHeroTop;
    private final int mHeroBottom;

    private final Path mPath = new Path();
    private final Path mBorderPath = new Path();

    private boolean mPressed;
    /**
     * Starts true so a drawable that never receives a state set draws unfaded.
     */
    private boolean mEnabled = true;

    public CutDrawable(Context context, int style, float cutPx) {
        mStyle = style;
        mCut = cutPx;
        float density = context.getResources().getDisplayMetrics().density;
        // Keeps the border at least one pixel wide: density 0.75 gives 1px, and density 2.625
        // gives 2.625px.
        mStroke = Math.max(1f, density);
        mGridStep = 18f * density;
        mCta = new int[]{
                color(context, R.color.luna_cta_1),
                color(context, R.color.luna_cta_2),
                color(context, R.color.luna_cta_3)
        };
        mHeroTop = color(context, R.color.luna_panel);
        mHeroBottom = color(context, R.color.luna_bar);

        mFill.setStyle(Paint.Style.FILL);
        mBorder.setStyle(Paint.Style.STROKE);
        mBorder.setStrokeWidth(mStroke);
        mOverlay.setStyle(Paint.Style.FILL);

        mGrid.setStrokeWidth(mStroke);
        mGrid.setColor(withAlpha(color(context, R.color.luna_accent_2), 0x12)); // ~7% alpha
        mAccentLine.setStyle(Paint.Style.FILL);
        mAccentLine.setColor(color(context, R.color.luna_accent));

        // PRIMARY, JOIN and HERO leave the fill color unset because the shader from onBoundsChange
        // supplies the paint.
        switch (style) {
            default:
            case PANEL:
            case TILE:
                mFill.setColor(style == TILE
                        ? color(context, R.color.luna_panel) : color(context, R.color.luna_panel_2));
                mBorder.setColor(style == PANEL
                        ? color(context, R.color.luna_line) : color(context, R.color.luna_line));
                // White at alpha 0x14 (about 8%) slightly lightens the surface while pressed.
                mOverlay.setColor(0x14ffffff);
                break;
            case PRIMARY:
            case JOIN:
                // gradient set at bounds time; no border, dimmed on press
                mBorder.setColor(Color.TRANSPARENT);
                // Black at alpha 0x33 (about 20%) darkens the gradient while pressed.
                mOverlay.setColor(0x33000000);
                break;
            case ICON:
                mFill.setColor(color(context, R.color.luna_accent_soft));
                mBorder.setColor(withAlpha(color(context, R.color.luna_accent), 0x66));
                mOverlay.setColor(Color.TRANSPARENT);
                break;
            case HERO:
                mBorder.setColor(color(context, R.color.luna_line));
                mOverlay.setColor(Color.TRANSPARENT);
                break;
            case SECONDARY:
                mFill.setColor(color(context, R.color.luna_panel_2));
                mBorder.setColor(color(context, R.color.luna_line_2));
                mOverlay.setColor(0x14ffffff);
                break;
        }
    }

    private static int color(Context context, int res) {
        return ContextCompat.getColor(context, res);
    }

    /**
     * Keeps the RGB channels and replaces only the alpha. For example, the accent color with 0x66
     * becomes about 40% opaque.
     */
    private static int withAlpha(int rgb, int alpha) {
        return Color.argb(alpha, Color.red(rgb), Color.green(rgb), Color.blue(rgb));
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        float left = bounds.left;
        float top = bounds.top;
        float right = bounds.right;
        float bottom = bounds.bottom;
        // The clamp keeps the diagonal from passing the midpoint. For example, a 21px cut on a
        // 30px-tall bounds becomes min(21, 15) = 15, so the vertices stay in order.
        float cut = Math.min(mCut, Math.min(bounds.width(), bounds.height()) / 2f);

        // Clipped rectangle — only the bottom-right corner is cut at 45°.
        mPath.reset();
        mPath.moveTo(left, top);
        mPath.lineTo(right, top);
        // These two points form the 45° diagonal: from (right, bottom - cut) to (right - cut,
        // bottom).
        mPath.lineTo(right, bottom - cut);
        mPath.lineTo(right - cut, bottom);
        mPath.lineTo(left, bottom);
        mPath.close();

        // Border follows the same outline, inset by half the stroke.
        float inset = mStroke / 2f;
        mBorderPath.reset();
        mBorderPath.moveTo(left + inset, top + inset);
        mBorderPath.lineTo(right - inset, top + inset);
        mBorderPath.lineTo(right - inset, bottom - cut);
        mBorderPath.lineTo(right - cut, bottom - inset);
        mBorderPath.lineTo(left + inset, bottom - inset);
        mBorderPath.close();

        // Shader coordinates are absolute pixels, so the gradient is recreated on every bounds
        // change. The CTA gradient runs diagonally from top-left to bottom-right.
        if (mStyle == PRIMARY || mStyle == JOIN) {
            mFill.setShader(new LinearGradient(left, top, right, bottom,
                    mCta, new float[]{0f, 0.55f, 1f}, Shader.TileMode.CLAMP));
        } else if (mStyle == HERO) {
            // vertical hero gradient: panel -> bar
            mFill.setShader(new LinearGradient(left, top, left, bottom,
                    mHeroTop, mHeroBottom, Shader.TileMode.CLAMP));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Before the first setBounds the paths are empty, so there is nothing to draw.
        if (bounds.isEmpty()) {
            return;
        }
        // Disabled buttons fade like a View (~.45); normal surfaces draw opaque.
        int save = mEnabled
                ? canvas.save()
                : canvas.saveLayerAlpha(bounds.left, bounds.top, bounds.right, bounds.bottom, 0x73);
        // Drawing order is fill, then hero decorations, then the press overlay, and the border
        // last, so the border stays on top.
        canvas.drawPath(mPath, mFill);
        if (mStyle == HERO) {
            // Faint grid + an accent bar at the top-left,
            // both clipped to the cut outline.
            canvas.save();
            canvas.clipPath(mPath);
            // Lines start one step in from the edge, so none is drawn on the left or top border. A
            // 100px width with a 36px step gives lines at x = 36 and x = 72.
            for (float x = bounds.left + mGridStep; x < bounds.right; x += mGridStep) {
                canvas.drawLine(x, bounds.top, x, bounds.bottom, mGrid);
            }
            for (float y = bounds.top + mGridStep; y < bounds.bottom; y += mGridStep) {
                canvas.drawLine(bounds.left, y, bounds.right, y, mGrid);
            }
            // The accent bar is three strokes wide and covers the top 42% of the height.
            canvas.drawRect(bounds.left, bounds.top,
                    bounds.left + mStroke * 3f, bounds.top + bounds.height() * 0.42f,
                    mAccentLine);
            canvas.restore();
        }
        // The overlay color doubles as the switch: styles with a transparent overlay skip this
        // draw entirely.
        if (mPressed && mOverlay.getColor() != Color.TRANSPARENT) {
            canvas.drawPath(mPath, mOverlay);
        }
        if (mBorder.getColor() != Color.TRANSPARENT) {
            canvas.drawPath(mBorderPath, mBorder);
        }
        canvas.restoreToCount(save);
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // Both flags are rebuilt from scratch on each call. A state set without state_enabled
        // therefore counts as disabled.
        boolean pressed = false;
        boolean enabled = false;
        for (int s : state) {
            if (s == android.R.attr.state_pressed) {
                pressed = true;
            } else if (s == android.R.attr.state_enabled) {
                enabled = true;
            }
        }
        // Returns true and invalidates only when a flag actually changes, so unchanged states
        // cause no redraw.
        if (pressed != mPressed || enabled != mEnabled) {
            mPressed = pressed;
            mEnabled = enabled;
            invalidateSelf();
            return true;
        }
        return false;
    }

    @Override
    public boolean isStateful() {
        // Must return true, or the view never forwards its state and onStateChange is never
        // called.
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        // Applies to the fill and border only; the overlay, grid and accent paints keep their own
        // alpha.
        mFill.setAlpha(alpha);
        if (mStyle != PRIMARY && mStyle != JOIN) {
            mBorder.setAlpha(alpha);
        }
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mFill.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the cut corner leaves transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void getOutline(Outline outline) {
        // No outline, so no outline shadow is cast.
        outline.setEmpty();
    }
}
