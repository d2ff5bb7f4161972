/*
 * Animates glowing motes that drift upward with a sideways sway and a twinkle, drawn with one
 * precomputed radial-halo bitmap scaled per mote. setRunning starts or stops a self-reposting tick
 * that invalidates the view about every 50 ms. onSizeChanged sizes the mote pool to the view area.
 * onDraw advances every mote by the real elapsed time, replaces those that left the view with new
 * ones below the bottom edge, and draws each with a fading, pulsing alpha.
 */
package org.cyrotor.mobile.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Capa de "partículas brillantes" flotando suavemente hacia arriba. Se pinta con
 * {@link Canvas} + un {@link Bitmap} halo precalculado, con una cantidad de motas
 * según el tamaño de la vista y a unos 20 fotogramas por segundo.
 */
public class AstraMotesView extends View {
    /**
     * 1000/20 = 50 ms between frames, so about 20 frames per second.
     */
    private static final long FRAME_MS = 1000L / 20L;
    /**
     * Gradient positions for the three halo colours: opaque centre, half-transparent at 35% of the
     * radius, fully transparent at the rim.
     */
    private static final float[] HALO_STOPS = {0f, 0.35f, 1f};
    private static final int HALO_SIZE = 48;

    private final Random rnd = new Random();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Mote[] motes = new Mote[0];
    private Bitmap sprite;
    private boolean running;
    /**
     * Uptime of the previous frame in ms, used to measure how far motes move in the next onDraw.
     */
    private long last;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A tick already queued when running turns false stops here instead of reposting
            // itself.
            if (!running) return;
            invalidate();
            postOnAnimationDelayed(this, FRAME_MS);
        }
    };

    public AstraMotesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes sure onDraw is called for this plain View.
        setWillNotDraw(false);
    }

    public void setRunning(boolean running) {
        // Ignoring repeated calls keeps a second tick loop from being posted alongside the first.
        if (running == this.running) return;
        this.running = running;
        if (running) {
            // Resetting the clock keeps the paused time from counting as one huge step on the
            // first frame.
            last = SystemClock.uptimeMillis();
            postOnAnimation(tick);
        } else {
            removeCallbacks(tick);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float dpi = getResources().getDisplayMetrics().density;
        // Area-based count scaled by density squared; e.g. a 480x800 view at density 1 gives
        // 384000 / (52000/2.2 ≈ 23636) ≈ 16 motes.
        int count = Math.round((float) w * h / (dpi * 52000f * dpi / 2.2f));
        // Clamped to 12..40 so tiny views still show motes and large ones stay cheap.
        count = Math.max(12, Math.min(40, count));
        motes = new Mote[count];
        // anyY spreads the first batch over the whole height instead of starting them all below
        // the bottom.
        for (int i = 0; i < count; i++) motes[i] = spawn(true);
        // The halo is built once per view and kept across resizes.
        if (sprite == null) sprite = makeSprite();
    }

    private Mote spawn(boolean anyY) {
        float dpi = getResources().getDisplayMetrics().density;
        Mote m = new Mote();
        // Half-size in px, 5..16 dp; the drawn square is twice this wide.
        m.s = (5f + rnd.nextFloat() * 11f) * dpi;
        m.x = rnd.nextFloat() * getWidth();
        // Respawned motes start just below the bottom edge, fully hidden.
        m.y = anyY ? rnd.nextFloat() * getHeight() : getHeight() + m.s;
        // Negative, so motes rise at 5..20 dp per second.
        m.vy = -(5f + rnd.nextFloat() * 15f) * dpi;
        m.vx = (rnd.nextFloat() - 0.5f) * 6f * dpi;
        m.ph = rnd.nextFloat() * 6.28f;
        m.tw = 0.6f + rnd.nextFloat() * 1.4f;
        m.a = 0.25f + rnd.nextFloat() * 0.55f;
        return m;
    }

    private static Bitmap makeSprite() {
        Bitmap b = Bitmap.createBitmap(HALO_SIZE, HALO_SIZE, Bitmap.Config.ARGB_8888);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        float c = HALO_SIZE / 2f;
        p.setShader(new RadialGradient(c, c, c, new int[]{0xFFFFF8E2, 0x80FFDEA0, 0x00FFCD82},
                HALO_STOPS, Shader.TileMode.CLAMP));
        new Canvas(b).drawRect(0, 0, HALO_SIZE, HALO_SIZE, p);
        return b;
    }

    private final RectF dst = new RectF();

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running || sprite == null) return;
        long now = SystemClock.uptimeMillis();
        // Capped at 0.1 s, so a long stall moves a mote rising at 20 dp/s by at most 2 dp.
        float dt = Math.min(0.1f, (now - last) / 1000f);
        last = now;
        float time = now / 1000f;
        float h = getHeight(), w = getWidth();
        float dpi = getResources().getDisplayMetrics().density;

        for (int i = 0; i < motes.length; i++) {
            Mote m = motes[i];
            m.y += m.vy * dt;
            m.x += (m.vx + (float) Math.sin(time * 0.6f + m.ph) * 9f * dpi) * dt;
            // A mote is recycled once fully above the top or more than 30 dp beyond either side.
            if (m.y < -m.s || m.x < -30 * dpi || m.x > w + 30 * dpi) {
                m = spawn(false);
                motes[i] = m;
            }
            // Ramps in over the top 25% and bottom 12% of the height; with h = 1000 and y = 100,
            // min(0.4, 7.5) gives 0.4, and a mote below the bottom gives a negative value clamped
            // to 0.
            float fade = Math.min(m.y / (h * 0.25f), (h - m.y) / (h * 0.12f));
            fade = Math.max(0f, Math.min(1f, fade));
            // The pulse factor swings between 0.1 and 1.0, multiplied by the mote's base alpha of
            // 0.25..0.8.
            float alpha = m.a * (0.55f + 0.45f * (float) Math.sin(m.tw * time + m.ph)) * fade;
            paint.setAlpha(Math.max(0, Math.min(255, (int) (alpha * 255))));
            dst.set(m.x - m.s, m.y - m.s, m.x + m.s, m.y + m.s);
            canvas.drawBitmap(sprite, null, dst, paint);
        }
    }

    private static final class Mote {
        /**
         * Centre position and velocity in px and px/s, half-size s, twinkle phase ph in radians,
         * twinkle rate tw and base alpha a.
         */
        float x, y, s, vx, vy, ph, tw, a;
    }
}
