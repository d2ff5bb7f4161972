package org.cyrotor.mobile.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import net.telvira.pojavlaunch.R;

/**
 * Fondo de la pantalla principal: escenas que se funden entre si, con una
 * capa de particulas encima.
 *
 *  - DERIVA: cada ~0.1s el contenedor entero cambia su escala (1.07 -> 1.12 ->
 *    1.07) con smoothstep, 52s en cada sentido. Se escala el contenedor (no
 *    cada imagen), asi las dos escenas se mueven igual.
 *  - ROTACION: cada 30s se funde suavemente a la siguiente escena.
 *  - Durante el fundido no salta a otra escena.
 */
public final class AstraBackground {

    private interface Done { void on(Bitmap b); }

    /**
     * Rotation order; after the last scene it wraps back to the first.
     */
    private static final int[] SCENES = {
        R.drawable.astra_bg_castillo,
        R.drawable.astra_bg_amanecer,
        R.drawable.astra_bg_reino,
        R.drawable.astra_bg_aldea
    };

    private static final long FADE_MS   = 1800;  // fundido al cambiar de escena
    private static final long ROTATE_MS = 30000; // cada cuanto cambia de escena de fondo
    private static final long DRIFT_MS  = 52000; // duracion de cada sentido de la deriva
    private static final long DRIFT_STEP_MS = 100; // ~0.1s entre pasos de la deriva

    private final AppCompatActivity act;
    private final View container;          // el que se escala
    private final ImageView[] layers;      // dos capas de escena; front indica la de delante
    private final AstraMotesView motes;
    private final Handler main = new Handler(Looper.getMainLooper());

    private int scene;        // escena actual
    private int front;        // 0 o 1: cual capa esta delante
    private boolean loading;
    /**
     * Read once at construction. A later change to the system setting takes effect only on a new
     * instance.
     */
    private final boolean animated;
    private boolean started;

    public AstraBackground(AppCompatActivity activity) {
        act = activity;
        container = activity.findViewById(R.id.astra_bg_container);
        layers = new ImageView[] {
            activity.findViewById(R.id.astra_bg_a),
            activity.findViewById(R.id.astra_bg_b)
        };
        motes = activity.findViewById(R.id.astra_motes);
        // Respeta la opcion del sistema de quitar animaciones.
        animated = Settings.Global.getFloat(
            activity.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) > 0f;

        // Arranca al volver al frente y se pausa al salir.
        activity.getLifecycle().addObserver((LifecycleEventObserver) (src, event) -> {
            if (event == Lifecycle.Event.ON_START) start();
            else if (event == Lifecycle.Event.ON_STOP) stop();
        });
    }

    private void start() {
        // Guards against a second ON_START without a stop in between, which would start duplicate
        // loops.
        if (started) return;
        started = true;
        // Primera escena (sin fade).
        if (layers[front].getDrawable() == null) {
            decode(SCENES[scene], bmp -> layers[front].setImageBitmap(bmp));
        }
        // With animations off, only the static first scene shows: no motes, drift or rotation.
        if (!animated) return;

        motes.setRunning(true);
        // Clearing first keeps exactly one drift loop running.
        main.removeCallbacks(driftTick);
        main.post(driftTick);
        main.postDelayed(rotate, ROTATE_MS);
    }

    /**
     * A decode or fade already in flight still completes after stopping.
     */
    private void stop() {
        started = false;
        main.removeCallbacks(rotate);
        motes.setRunning(false);
        main.removeCallbacks(driftTick);
    }

    // Deriva: escala unica del contenedor 1.07 -> 1.12 -> 1.07 con
    // smoothstep (derivada cero en los extremos).
    private final Runnable driftTick = new Runnable() {
        @Override public void run() {
            if (!started || !animated) return;
            // The phase follows the uptime clock over a 104 s cycle, so it resumes where the clock
            // is, not where it paused. For example, at 78000 ms the phase is 1.5, folded to 0.5,
            // giving s = 0.5 and a scale of 1.095.
            float phase = (SystemClock.uptimeMillis() % (DRIFT_MS * 2)) / (float) DRIFT_MS;
            if (phase > 1f) phase = 2f - phase;
            float s = phase * phase * (3f - 2f * phase); // smoothstep
            float scale = 1.07f + 0.05f * s;
            container.setScaleX(scale);
            container.setScaleY(scale);
            main.postDelayed(this, DRIFT_STEP_MS);
        }
    };

    private final Runnable rotate = new Runnable() {
        @Override public void run() {
            if (!started) return; // se pauso/cerro
            // If a change is still decoding or fading, this tick is skipped and the next try comes
            // 30 s later.
            if (!loading) showNext();
            main.postDelayed(this, ROTATE_MS);
        }
    };

    private void showNext() {
        loading = true;
        // With four scenes, index 3 wraps to 0.
        final int nextScene = (scene + 1) % SCENES.length;
        decode(SCENES[nextScene], bmp -> {
            final ImageView prev = layers[front];
            final ImageView next = layers[1 - front];
            next.setImageBitmap(bmp);
            next.setAlpha(0f);
            // La capa nueva va delante; al terminar el fade, la vieja se libera.
            next.bringToFront();
            next.animate().alpha(1f).setDuration(FADE_MS).setListener(new AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(Animator a) {
                    // The old layer's image is released and the layer hidden. The listener is then
                    // cleared so a later animate() on this view does not fire it again.
                    prev.setImageDrawable(null);
                    prev.setAlpha(0f);
                    next.animate().setListener(null);
                    // Front and scene swap only after the fade ends, which is why rotate waits on
                    // `loading`.
                    front = 1 - front;
                    scene = nextScene;
                    loading = false;
                }
            }).start();
        });
    }

    // Decodifica reducida en un hilo aparte; la Bitmap vuelve al hilo de UI.
    private void decode(int res, Done onReady) {
        // Screen size is read on the calling thread before the work moves off it.
        final int wPx = act.getResources().getDisplayMetrics().widthPixels;
        final int hPx = act.getResources().getDisplayMetrics().heightPixels;
        new Thread(() -> {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(act.getResources(), res, o);
            int sample = 1;
            int maxDim = Math.max(wPx, hPx); // suficiente para pantalla completa
            int minDim = Math.min(wPx, hPx);
            // The sample size doubles only while the result still covers the screen. A 3840x2160
            // image on a 1920x1080 screen gets sample 2, since 3840/4 = 960 falls below 1920. It
            // stays 1 when the image is no larger than the screen.
            while (o.outWidth / (sample * 2) >= maxDim
                && o.outHeight / (sample * 2) >= minDim) sample *= 2;
            o.inJustDecodeBounds = false;
            o.inSampleSize = sample;
            o.inPreferredConfig = Bitmap.Config.RGB_565; // RGB_565 ahorra memoria al decodificar
            final Bitmap bmp = BitmapFactory.decodeResource(act.getResources(), res, o);
            main.post(() -> {
                // On a failed decode or a destroyed activity, `loading` is still cleared so
                // rotation can try again.
                if (bmp == null || act.isDestroyed()) { loading = false; return; }
                onReady.on(bmp);
            });
        }, "astra-bg").start();
    }
}
