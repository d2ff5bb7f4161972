/*
 * Covers an activity with a loading screen until the game opens. attach finds the overlay view,
 * shows it, registers it as a log listener, and schedules tip rotation and a forced hide on the
 * main handler. onEventLogged receives each launcher log line, moves the stage forward, and posts
 * status text or a delayed hide to the main thread. hide fades the view out and stops listening,
 * and the mDone flag it sets stops any later status, tip or hide work.
 */
package net.telvira.pojavlaunch.stellar;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import net.telvira.pojavlaunch.Logger;
import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;

/**
 * Pantalla de carga previa al juego. Lee el log del launcher para avanzar
 * de etapa, rota consejos y se oculta al abrirse el juego.
 */
public final class StellarBootOverlay implements Logger.eventLogListener {

    private static final long TIP_EVERY_MS = 3500L;
    /**
     * Hides the overlay after two minutes even if no log line ever triggers it.
     */
    private static final long TIMEOUT_MS = 120_000L; // nunca se queda colgada
    private static final long FADE_DELAY_MS = 1500L;

    private static final String[] TIPS = new String[] {
            "Consejo: en el menú puedes elegir Un jugador, Multijugador o entrar directo a Stellar.",
            "Consejo: vota por el servidor todos los días y gana premios.",
            "Consejo: usa /spawn para volver al inicio.",
            "Consejo: los Pokémon variocolor brillan al aparecer, ¡mantente atento!",
            "Consejo: en Opciones puedes bajar la distancia de renderizado si tu celular se calienta.",
            "Consejo: únete al Discord de Stellar para enterarte de los eventos.",
            "Consejo: la primera vez tarda más en cargar; las siguientes son más rápidas."
    };

    private final View mRoot;
    private final TextView mStatus;
    private final TextView mTip;
    private int mTipIndex;
    private boolean mDone;
    /** 0 = nada, 1 = Fabric, 2 = Minecraft, 3 = listo para ocultar. */
    private int mStage;

    private StellarBootOverlay(View root) {
        mRoot = root;
        mStatus = root.findViewById(R.id.stellar_boot_status);
        mTip = root.findViewById(R.id.stellar_boot_tip);
        // The first tip depends on the current second: at 7001 s with seven tips, 7001 % 7 = 1, so
        // the second tip is shown first.
        mTipIndex = (int) (System.currentTimeMillis() / 1000 % TIPS.length);
    }

    /** Enlaza a la actividad. Devuelve null si su layout no tiene overlay. */
    public static StellarBootOverlay attach(Activity activity) {
        View root = activity.findViewById(R.id.stellar_boot_overlay);
        if (root == null) return null;
        StellarBootOverlay overlay = new StellarBootOverlay(root);
        root.setVisibility(View.VISIBLE);
        root.setAlpha(1f);
        overlay.showTip();
        Logger.addLogListener(overlay);
        Tools.MAIN_HANDLER.postDelayed(overlay::rotateTip, TIP_EVERY_MS);
        Tools.MAIN_HANDLER.postDelayed(overlay::hide, TIMEOUT_MS);
        return overlay;
    }

    @Override
    public void onEventLogged(final String line) {
        if (mDone || line == null) return;
        if (mStage < 1 && line.contains("Fabric Loader")) {
            mStage = 1;
            Tools.MAIN_HANDLER.post(() -> setStatus("Cargando mods…"));
        } else if (mStage < 2 && (line.contains("Backend library") || line.contains("Setting user:"))) {
            mStage = 2;
            Tools.MAIN_HANDLER.post(() -> setStatus("Abriendo Stellar…"));
        }
        // This check stands apart from the stage guards, so this line always hides the overlay
        // after FADE_DELAY_MS, whatever the current stage.
        if (line.contains("Backend library")) {
            mStage = 3;
            Tools.MAIN_HANDLER.postDelayed(this::hide, FADE_DELAY_MS);
        }
    }

    private void setStatus(String text) {
        if (!mDone && mStatus != null) mStatus.setText(text);
    }

    private void showTip() {
        if (mTip != null) mTip.setText(TIPS[mTipIndex % TIPS.length]);
    }

    private void rotateTip() {
        if (mDone) return;
        mTipIndex++;
        showTip();
        // Reschedules itself every TIP_EVERY_MS until hide sets mDone.
        Tools.MAIN_HANDLER.postDelayed(this::rotateTip, TIP_EVERY_MS);
    }

    public void hide() {
        // The timeout and the log trigger can both call hide, and this guard makes the second call
        // do nothing.
        if (mDone) return;
        mDone = true;
        Logger.removeLogListener(this);
        // The view becomes GONE only after the 450 ms fade ends.
        mRoot.animate().alpha(0f).setDuration(450).withEndAction(() -> mRoot.setVisibility(View.GONE)).start();
    }
}
