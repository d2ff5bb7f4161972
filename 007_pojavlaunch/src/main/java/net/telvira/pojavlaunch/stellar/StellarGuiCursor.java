package net.telvira.pojavlaunch.stellar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;

import org.lwjgl.glfw.CallbackBridge;

/**
 * The in-game GUI mouse pointer: a small arrow drawn at the {@link CallbackBridge} mouse
 * coordinates. Only visible while the cursor is released and the sibling touchpad is not visible.
 */
public class StellarGuiCursor extends View {

    private static final long TICK_MS = 33; // ~30 fps

    /** Drop-mode flag, consulted by the tick. */
    private static volatile boolean sDropMode = false;
    public static void setDropMode(boolean on) { sDropMode = on; }
    public static boolean isDropMode() { return sDropMode; }

    /**
     * -1 start values guarantee the first visible position counts as movement.
     */
    private float mX = -1f, mY = -1f;
    private boolean mShown;
    private Drawable mPointer;
    private int mW, mH;

    public StellarGuiCursor(Context context) { this(context, null); }

    public StellarGuiCursor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mPointer = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_mouse_pointer, context.getTheme());
        // A non-positive scale preference falls back to 1.
        float scale = LauncherPreferences.PREF_MOUSESCALE > 0
                ? LauncherPreferences.PREF_MOUSESCALE : 1f;
        float dp = getResources().getDisplayMetrics().density;
        // 16×24 dp, scaled. At density 2 and scale 1.5 that is 48×72 px.
        mW = (int) (16 * dp * scale);
        mH = (int) (24 * dp * scale);
    }

    private View mTouchpad;

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Touchpad sibling in the parent layout.
        if (getParent() instanceof View) mTouchpad = ((View) getParent()).findViewById(R.id.main_touchpad);
        // Remove first, so a repeated attach never runs two tick loops at once.
        removeCallbacks(mTick);
        post(mTick);
    }

    @Override protected void onDetachedFromWindow() {
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    private final Runnable mTick = new Runnable() {
        @Override public void run() {
            update();
            // Reposts itself forever. Only removeCallbacks on detach stops it.
            postDelayed(this, TICK_MS);
        }
    };

    private void update() {
        dropTick();
        boolean blocker = mTouchpad != null && mTouchpad.getVisibility() == VISIBLE;
        float s = LauncherPreferences.PREF_SCALE_FACTOR > 0
                ? LauncherPreferences.PREF_SCALE_FACTOR : 1f;
        // Mouse coordinates are divided by the scale factor to land in view pixels. With scale 2,
        // 400 becomes 200.
        float x = CallbackBridge.mouseX / s;
        float y = CallbackBridge.mouseY / s;
        // Shown only while the cursor is released, the touchpad is hidden and the pointer has a position.
        boolean shown = !CallbackBridge.isGrabbing() && !blocker && (x > 0 || y > 0);
        // Redraw only when visibility changes or the visible pointer moved more than half a pixel.
        if (shown == mShown && (!shown || !(Math.abs(x - mX) > 0.5f || Math.abs(y - mY) > 0.5f))) return;
        mShown = shown;
        mX = x;
        mY = y;
        invalidate();
    }

    // Drop mode: while the cursor is released, send Ctrl+Q once on entry and again each time the
    // cursor has moved at least the threshold distance since the last drop.
    private boolean mDropActive;
    private float mDropX, mDropY;

    private void dropTick() {
        // Grabbing resets the state, so the next release sends a drop straight away.
        if (!sDropMode || CallbackBridge.isGrabbing()) { mDropActive = false; return; }
        float x = CallbackBridge.mouseX, y = CallbackBridge.mouseY;
        // The move threshold is 14dp times the scale factor. At density 2 and scale 1 that is 28
        // units.
        float thr = getResources().getDisplayMetrics().density * 14
                * (LauncherPreferences.PREF_SCALE_FACTOR > 0
                ? LauncherPreferences.PREF_SCALE_FACTOR : 1f);
        if (!mDropActive || Math.hypot(x - mDropX, y - mDropY) >= thr) {
            mDropActive = true; mDropX = x; mDropY = y;
            int m = CallbackBridge.getCurrentMods() | 2; // GLFW control modifier
            CallbackBridge.sendKeyPress(341, m, true);   // left control
            CallbackBridge.sendKeyPress(81, m, true);    // Q
            CallbackBridge.sendKeyPress(81, m, false);
            // Control is released with no modifiers after Q's press and release.
            CallbackBridge.sendKeyPress(341, 0, false);
        }
    }

    @Override protected void onDraw(Canvas canvas) {
        if (!mShown || mPointer == null) return;
        int x = (int) mX, y = (int) mY;
        // The pointer's top-left corner sits exactly at the mouse position.
        mPointer.setBounds(x, y, x + mW, y + mH);
        mPointer.draw(canvas);
    }
}
