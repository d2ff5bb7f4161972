package net.telvira.pojavlaunch.glint;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;

import org.lwjgl.glfw.CallbackBridge;

/**
 * A big finger target shown only when the crosshair rests on something worth
 * using: an entity (left click = the attack) or a usable block (right click =
 * the use). It presses mouse buttons through CallbackBridge directly.
 */
public final class GlintContextButton extends TextView {

    // GLFW mouse button ids
    private static final int GLFW_MOUSE_BUTTON_LEFT = 0;
    private static final int GLFW_MOUSE_BUTTON_RIGHT = 1;

    /**
     * This is the side of the square in pixels, used both for the layout size and for clamping the
     * position.
     */
    private final int mBaseSize;
    private final GradientDrawable mBg = new GradientDrawable();
    private boolean mAttack; // current context: attack, else use
    /**
     * This is true between a press sent to the game and its release. It must be cleared before a
     * different button id is used.
     */
    private boolean mDown;
    /**
     * The button that is currently pressed is remembered here, so a release always goes to the
     * same id that was pressed.
     */
    private int mButton = GLFW_MOUSE_BUTTON_RIGHT;

    private GlintContextButton(Context ctx) {
        super(ctx);
        SharedPreferences prefs = LauncherPreferences.DEFAULT_PREF;
        mBaseSize = dp(prefs != null ? prefs.getInt("glintCtxSize", 72) : 72);
        Typeface tf = ResourcesCompat.getFont(ctx, R.font.glint_sans);
        if (tf != null) setTypeface(tf, Typeface.BOLD);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFE8E5DD);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, mBaseSize * 0.20f);
        setAllCaps(true);
        setLetterSpacing(0.06f);
        mBg.setShape(GradientDrawable.OVAL);
        setBackground(mBg);
        style(false);
        setVisibility(GONE);
        setAlpha(0f);
    }

    /** Adds the button to {@code root} and positions it once laid out. */
    public static GlintContextButton attach(ViewGroup root) {
        GlintContextButton b = new GlintContextButton(root.getContext());
        root.addView(b, new FrameLayout.LayoutParams(b.mBaseSize, b.mBaseSize));
        // The position is set in a post because the parent has no size until it has been laid out.
        root.post(() -> b.place());
        return b;
    }

    private void style(boolean attack) {
        mBg.setColor(attack ? 0xB0401A14 : 0x9C151513);
        mBg.setStroke(dp(attack ? 2 : 1), attack ? 0xFFE0866A : 0x99E8E5DD);
    }

    private void place() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) return;
        SharedPreferences prefs = LauncherPreferences.DEFAULT_PREF;
        float fx = prefs != null ? prefs.getFloat("glintCtxX", 0.80f) : 0.80f;
        float fy = prefs != null ? prefs.getFloat("glintCtxY", 0.42f) : 0.42f;
        int pw = parent.getWidth(), ph = parent.getHeight();
        // The button is centred on the fractional position, then clamped so the whole square stays
        // inside the parent.
        float x = Math.max(0, Math.min(pw - mBaseSize, fx * pw - mBaseSize / 2f));
        float y = Math.max(0, Math.min(ph - mBaseSize, fy * ph - mBaseSize / 2f));
        setX(x);
        setY(y);
    }

    /** Show the context ("" hides); flips button, style and scale together. */
    public void show(String label, boolean attack) {
        SharedPreferences prefs = LauncherPreferences.DEFAULT_PREF;
        // With the preference off, every context is treated as empty, which hides the button and
        // releases any held press.
        if (prefs != null && !prefs.getBoolean("glintContextButton", true)) label = "";
        if (label.isEmpty()) {
            // never strand a held button when the crosshair leaves mid-press
            release();
            animate().alpha(0f).scaleX(0.85f).scaleY(0.85f).setDuration(110)
                .withEndAction(() -> {
                    // Visibility is only set to GONE if no later show() has raised the alpha again
                    // while the fade was running.
                    if (getAlpha() == 0f) setVisibility(GONE);
                }).start();
            return;
        }
        // A held button is released before the button id changes. Otherwise the old button would
        // stay pressed in the game.
        if (mDown && attack != mAttack) release();
        mAttack = attack;
        mButton = attack ? GLFW_MOUSE_BUTTON_LEFT : GLFW_MOUSE_BUTTON_RIGHT;
        setText(label);
        style(attack);
        float s = attack ? 1.2f : 1.0f;
        // Only a hidden button starts from the shrunken scale. An already visible one animates
        // straight from its current size.
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            setScaleX(0.85f);
            setScaleY(0.85f);
        }
        animate().alpha(1f).scaleX(s).scaleY(s).setDuration(130).start();
    }

    private void release() {
        if (!mDown) return;
        mDown = false;
        CallbackBridge.sendMouseButton(mButton, false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // A touch is not consumed while the button is hidden or fading out, so it reaches the
        // views beneath, unless a press is still held and must be released.
        if (getVisibility() != VISIBLE && !mDown) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDown = true;
                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                CallbackBridge.sendMouseButton(mButton, true);
                // The press shrinks the current scale, which may still be animating, by 8%.
                // Release restores the target size for the current context.
                animate().scaleX(getScaleX() * 0.92f).scaleY(getScaleY() * 0.92f)
                    .setDuration(60).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                float s = mAttack ? 1.2f : 1.0f;
                animate().scaleX(s).scaleY(s).setDuration(90).start();
                break;
            default:
                break;
        }
        return true; // consume everything it covers
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
