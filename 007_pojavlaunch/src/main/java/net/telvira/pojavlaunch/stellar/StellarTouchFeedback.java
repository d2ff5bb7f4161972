/*
 * Draws touch feedback on an overlay view that static callers reach through a weak reference to
 * whichever instance is currently attached; calls made while no view is attached are ignored. A
 * press starts as pending, a ring that fills over the given duration. It can then become active (a
 * pulsing disc with haptic feedback) or a tap (a short expanding flash at the down point). Release
 * clears every state except a running tap. onDraw derives each frame from the time elapsed since
 * mStart and keeps requesting frames until the state returns to NONE.
 */
package net.telvira.pojavlaunch.stellar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A lightweight ring animation drawn at the point where a screen tap
 * occurred. It is a non-clickable, non-focusable overlay view that is driven
 * through the static methods of this class.
 */
public class StellarTouchFeedback extends View {

    private static final int TAP_MS = 260;

    /**
     * NONE draws nothing and stops the frame loop; the other three keep onDraw scheduling frames.
     */
    private static final int NONE = 0, PENDING = 1, ACTIVE = 2, TAP = 3;

    private static final int ACCENT = 0xFF2BD4FF;

    /**
     * Held weakly so static callers never keep a detached view alive; it stays empty until a view
     * attaches.
     */
    private static WeakReference<StellarTouchFeedback> sInstance = new WeakReference<>(null);

    private final Paint mTrack = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final float mRadius;
    /**
     * Movement tolerance in pixels: at density 2 it is 18 px, so moving more than 18 px from the
     * down point while pending cancels the ring.
     */
    private final float mStill;

    private int mState = NONE;
    private float mX, mY;
    private float mDownX, mDownY;
    private int mDuration;
    private long mStart;

    public StellarTouchFeedback(Context context) {
        this(context, null);
    }

    public StellarTouchFeedback(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 26f * density;
        mStill = 9f * density;

        mTrack.setStyle(Paint.Style.STROKE);
        mTrack.setStrokeWidth(4f * density);
        mTrack.setColor(0x55FFFFFF);

        mArc.setStyle(Paint.Style.STROKE);
        mArc.setStrokeWidth(4f * density);
        mArc.setStrokeCap(Paint.Cap.ROUND);
        mArc.setColor(ACCENT);

        mFill.setStyle(Paint.Style.FILL);

        setClickable(false);
        setFocusable(false);
        setWillNotDraw(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        sInstance = new WeakReference<>(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears only when this view is still the registered one, so detaching an older view after
        // a newer one attached keeps the newer registration.
        if (sInstance.get() == this) sInstance.clear();
    }

    public static void pending(float x, float y, int duration) {
        StellarTouchFeedback view = sInstance.get();
        if (view == null) return;
        view.mDownX = view.mX = x;
        view.mDownY = view.mY = y;
        // Clamped to at least 1 so the progress division in onDraw never divides by zero.
        view.mDuration = Math.max(1, duration);
        view.mStart = SystemClock.uptimeMillis();
        view.mState = PENDING;
        view.postInvalidateOnAnimation();
    }

    public static void move(float x, float y) {
        StellarTouchFeedback view = sInstance.get();
        if (view == null) return;
        view.mX = x;
        view.mY = y;
        // If the finger wanders too far before the press completes,
        // drop the pending ring silently.
        if (view.mState == PENDING
                && Math.hypot(x - view.mDownX, y - view.mDownY) > view.mStill) {
            view.mState = NONE;
        }
        view.postInvalidateOnAnimation();
    }

    public static void active() {
        StellarTouchFeedback view = sInstance.get();
        if (view == null) return;
        view.mState = ACTIVE;
        // Restarting mStart resets the pulse phase to its start.
        view.mStart = SystemClock.uptimeMillis();
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        view.postInvalidateOnAnimation();
    }

    public static void tap() {
        StellarTouchFeedback view = sInstance.get();
        if (view == null) return;
        // A press whose ring move() dropped was a drag, not a tap.
        if (view.mState == NONE) return;
        // Snaps back to the down point so the flash appears where the press began, not where
        // move() last put the finger.
        view.mX = view.mDownX;
        view.mY = view.mDownY;
        view.mState = TAP;
        view.mStart = SystemClock.uptimeMillis();
        view.postInvalidateOnAnimation();
    }

    public static void release() {
        StellarTouchFeedback view = sInstance.get();
        if (view == null) return;
        // A just-fired tap ring keeps running its own short flash.
        if (view.mState != TAP) view.mState = NONE;
        view.postInvalidateOnAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mState == NONE) return;
        long elapsed = SystemClock.uptimeMillis() - mStart;
        mOval.set(mX - mRadius, mY - mRadius, mX + mRadius, mY + mRadius);
        switch (mState) {
            case PENDING: {
                // Example: duration 500 and elapsed 250 give p = 0.5, a half ring swept clockwise
                // from the top (-90°).
                float p = Math.min(1f, (float) elapsed / mDuration);
                canvas.drawCircle(mX, mY, mRadius, mTrack);
                canvas.drawArc(mOval, -90f, p * 360f, false, mArc);
                break;
            }
            case ACTIVE: {
                // pulse swings between 0 and 1 with a period of about 691 ms (2π·110), so alpha
                // runs 40 to 80 and the radius 0.90 to 1.05 of mRadius.
                float pulse = (float) (0.5 + 0.5 * Math.sin(elapsed / 110.0));
                mFill.setColor(withAlpha(ACCENT, (int) (40 + 40 * pulse)));
                canvas.drawCircle(mX, mY, mRadius * (0.90f + 0.15f * pulse), mFill);
                canvas.drawCircle(mX, mY, mRadius, mArc);
                break;
            }
            case TAP: {
                // At 130 of 260 ms, t = 0.5, which gives alpha 55 and radius 0.8·mRadius; the
                // state drops to NONE on the frame where t reaches 1.
                float t = Math.min(1f, elapsed / (float) TAP_MS);
                mFill.setColor(withAlpha(0xFFFFFFFF, (int) (110 * (1f - t))));
                canvas.drawCircle(mX, mY, mRadius * (0.4f + 0.8f * t), mFill);
                if (t >= 1f) mState = NONE;
                break;
            }
        }
        // Frames continue only while a state is live, so reaching NONE ends the animation loop.
        if (mState != NONE) postInvalidateOnAnimation();
    }

    private static int withAlpha(int color, int alpha) {
        // Replaces the top byte with the clamped alpha: an alpha of 300 becomes 255, and a
        // negative alpha becomes 0.
        return (color & 0x00FFFFFF) | (Math.max(0, Math.min(255, alpha)) << 24);
    }
}
