/*
 * Wires up the home screen: a gradient-painted wordmark, a looping chevron animation, and a server
 * status line. bind looks up each view and skips any that are absent. The status query runs on a
 * background thread and stores its result in static fields shared by every binding. A bind within
 * 60 seconds of the last query reuses that stored result instead of querying again. Fresh results
 * are posted to the text view's UI thread and shown only while the fragment is still added.
 */
package net.valnevel.lunaclient.ui;

import android.animation.ObjectAnimator;
import android.content.res.ColorStateList;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import net.valnevel.lunaclient.LunaServerStatus;
import net.telvira.pojavlaunch.R;

/**
 * Tela inicial: aplica o gradiente ao wordmark, anima a seta do botão de
 * jogar e mostra o status do servidor, com o último resultado em cache.
 */
public final class LunaHome {
    /** Validade do cache do status do servidor: 60s. */
    private static final long CACHE_MS = 60_000L;
    /**
     * A null value means the last query failed. It is written together with the other cache fields
     * under the LunaHome.class lock.
     */
    private static LunaServerStatus.Result sLast;
    private static long sLastAt; // elapsedRealtime clock; 0 before the first query
    /**
     * Always equal to sLast == null when set by the query thread.
     */
    private static boolean sLastFailed;

    private LunaHome() {
    }

    /** Aplica gradiente, animação e status às views da tela inicial. */
    public static void bind(Fragment fragment,View rootView) {
        TextView wordmark = rootView.findViewById(R.id.luna_wordmark);
        if (wordmark != null) gradientText(wordmark);
        View chev = rootView.findViewById(R.id.luna_play_chev);
        if (chev != null) animateChevron(chev);
        View dot = rootView.findViewById(R.id.luna_status_dot);
        TextView text = rootView.findViewById(R.id.luna_status_text);
        if (dot != null && text != null) loadStatus(fragment,dot, text);
    }

    /** O wordmark ganha o gradiente horizontal accent-2 → accent-ink. */
    private static void gradientText(TextView wordmark) {
        final int start = ContextCompat.getColor(wordmark.getContext(), R.color.luna_accent_2);
        final int end = ContextCompat.getColor(wordmark.getContext(), R.color.luna_accent_ink);
        // Shader width is layout-dependent; rebuild on layout change.
        wordmark.addOnLayoutChangeListener((v, left, top, right, bottom, ol, ot, or, ob) -> {
            // Skips the rebuild when the width is unchanged and a shader already exists. The first
            // layout has no shader, so it always builds one.
            if (right - left == or - ol && wordmark.getPaint().getShader() != null) return;
            wordmark.getPaint().setShader(new LinearGradient(
                    0, 0, Math.max(1, right - left), 0, start, end, Shader.TileMode.CLAMP));
            wordmark.invalidate();
        });
    }

    /** A seta do botão de jogar oscila suavemente na horizontal. */
    private static void animateChevron(View chevron) {
        float density = chevron.getResources().getDisplayMetrics().density;
        final ObjectAnimator anim = ObjectAnimator.ofFloat(
                chevron, View.TRANSLATION_X, -3f * density, 4f * density);
        anim.setDuration(900);
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        anim.setRepeatMode(ObjectAnimator.REVERSE);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        // Roda só enquanto a view está anexada à janela.
        chevron.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                anim.start();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                anim.cancel();
            }
        });
        // The attach listener only fires on future attachments, so a view that is already attached
        // is started here.
        if (chevron.isAttachedToWindow()) anim.start();
    }

    /**
     * Status do servidor via LunaServerStatus numa thread própria; dentro da
     * validade do cache, mostra o último resultado sem nova consulta.
     */
    private static void loadStatus(Fragment fragment,View dot, TextView text) {
        long now = SystemClock.elapsedRealtime();
        final LunaServerStatus.Result cached;
        final long cachedAt;
        final boolean cachedFailed;
        synchronized (LunaHome.class) {
            cached = sLast;
            cachedAt = sLastAt;
            cachedFailed = sLastFailed;
        }
        // The sLastAt != 0 check makes the first call always query, whatever the clock value.
        if (now - cachedAt < CACHE_MS && cachedAt != 0) {
            show(dot, text, cached, cachedFailed);
            return;
        }
        // The host is read on the calling thread, before the worker thread starts.
        final String host = text.getContext().getString(R.string.luna_server_host);
        new Thread(() -> {
            net.valnevel.lunaclient.LunaServerStatus.Result result =
                    net.valnevel.lunaclient.LunaServerStatus.query(host);
            synchronized (LunaHome.class) {
                sLast = result;
                // Failures are cached too, so an offline server is not queried again for 60
                // seconds.
                sLastFailed = (result == null);
                sLastAt = SystemClock.elapsedRealtime();
            }
            // The views are updated on their UI thread, not on the worker thread.
            text.post(() -> {
                // A result arriving after the fragment was removed is dropped from the screen, but
                // it stays in the cache.
                if (fragment.isAdded()) {
                    show(dot, text, result, result == null);
                }
            });
        }, "LunaClient-server-status").start();
    }

    private static void show(View dot, TextView text, net.valnevel.lunaclient.LunaServerStatus.Result result, boolean failed) {
        final int colorRes;
        // A null result is shown as offline even if failed is false.
        if (failed||result==null) {
            text.setText(R.string.luna_status_offline);
            colorRes = R.color.luna_danger;
        } else {
            // The online and maximum player counts are formatted into the luna_status_online
            // string.
            text.setText(text.getContext().getString(R.string.luna_status_online,
                    result.online,result.max));
            colorRes = R.color.luna_success;
        }
        // Tints the dot's background red for offline or green for online.
        dot.setBackgroundTintList(android.content.res.ColorStateList.valueOf(
                ContextCompat.getColor(dot.getContext(), colorRes)));
    }
}
