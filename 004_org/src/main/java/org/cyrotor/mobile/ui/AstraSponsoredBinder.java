/*
 * Shows sponsored servers one at a time on a card, from a list that AstraSponsored.load delivers
 * asynchronously and that is stored together with a current index. render fills the card's views
 * for the server at that index and then calls paintAction. paintAction picks the action button's
 * label, background and enabled state from stateOf, which compares the modpack version installed
 * through AstraPackService with the pack's latest_stable value. start() must be called to load the
 * list and begin a main-thread tick that repaints the action every 2 s while the activity is
 * resumed and every 6 s otherwise. The tick stops rescheduling itself once the activity is
 * destroyed or the card is detached from its window.
 */
package org.cyrotor.mobile.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.kdt.mcgui.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;

import org.cyrotor.mobile.packs.AstraPackService;

/**
 * Tarjeta de "Servidores Patrocinados". Muestra un servidor a la vez, con
 * botones de anterior/siguiente, y adapta la accion a su estado: desde
 * "Instalar" hasta "Jugar" cuando ya esta al dia, via {@link AstraPackService}.
 * Mientras la vista siga adjunta, la accion se repinta periodicamente.
 */
public final class AstraSponsoredBinder {

    /**
     * NONE hides the button; BUSY shows it disabled while any ProgressLayout process is running.
     */
    private enum Act {NONE, INSTALL, UPDATE, PLAY, BUSY}

    private final FragmentActivity act;
    private final View root;
    private final View box, prev, next;
    private final TextView name, letter, type, version, mods, players, action;
    private final ImageView icon;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Replaced as a whole by update; it starts empty, so the click handlers that check isEmpty do
     * nothing until a load arrives.
     */
    private List<AstraSponsored.Server> list = new ArrayList<>();
    /**
     * Kept within 0..size-1 by the clamp in update and the modulo in step.
     */
    private int index;
    /**
     * Icon URL last handed to AstraImages, so repeated renders of the same server do not reload
     * its image.
     */
    private String shownIcon;

    public AstraSponsoredBinder(FragmentActivity act, View root) {
        this.act = act;
        this.root = root;
        box = root.findViewById(R.id.astra_sponsored);
        prev = root.findViewById(R.id.sp_prev);
        next = root.findViewById(R.id.sp_next);
        name = root.findViewById(R.id.sp_name);
        letter = root.findViewById(R.id.sp_icon_letter);
        icon = root.findViewById(R.id.sp_icon);
        type = root.findViewById(R.id.sp_type);
        version = root.findViewById(R.id.sp_version);
        mods = root.findViewById(R.id.sp_mods);
        players = root.findViewById(R.id.sp_players);
        action = root.findViewById(R.id.sp_action);
        prev.setOnClickListener(v -> step(-1));
        next.setOnClickListener(v -> step(1));
        // The card body and the "see" link share one handler, so both open the same detail view.
        View.OnClickListener open = v -> open();
        root.findViewById(R.id.sp_see).setOnClickListener(open);
        root.findViewById(R.id.sp_card).setOnClickListener(open);
        action.setOnClickListener(v -> onAction());
    }

    /**
     * The load callback is skipped if the activity has been destroyed; removing pending ticks
     * before posting keeps a second start() from running two tick loops.
     */
    public void start() {
        AstraSponsored.load(act, list -> {
            if (!act.isDestroyed()) update(list);
        });
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 2000);
    }

    private void update(List<AstraSponsored.Server> list) {
        this.list = list;
        // An empty list hides the card and returns before render, which would otherwise call
        // list.get on an empty list.
        box.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        if (this.list.isEmpty()) return;
        // Keeps the position valid when the new list is shorter, e.g. index 4 with 3 servers
        // becomes 2.
        index = Math.min(index, this.list.size() - 1);
        render();
    }

    private void step(int d) {
        // With fewer than two servers the arrows do nothing.
        if (list.size() < 2) return;
        // Adding size before the modulo keeps the result non-negative: index 0, d -1, size 3 gives
        // (0-1+3)%3 = 2.
        index = (index + d + list.size()) % list.size();
        render();
    }

    private void render() {
        AstraSponsored.Server s = list.get(index);
        name.setText(s.name);
        // Requires a non-empty name, since substring(0, 1) takes its first character.
        letter.setText(s.name.substring(0, 1).toUpperCase());
        // A null URL clears the image and is passed to the loader on every render; a non-null URL
        // reloads only when it changes.
        if (s.iconUrl == null || !s.iconUrl.equals(shownIcon)) {
            icon.setImageDrawable(null);
            shownIcon = s.iconUrl;
            AstraImages.load(s.iconUrl, icon);
        }
        type.setText(s.type);
        String latest = latest(s);
        version.setVisibility(latest == null ? View.GONE : View.VISIBLE);
        if (latest != null) version.setText("v" + latest);
        // One gives "1 mod", three give "3 mods"; a missing count shows "Sin datos" dimmed to 0.55
        // alpha.
        mods.setText(s.mods != null ? s.mods + (s.mods == 1 ? " mod" : " mods") : "Sin datos");
        mods.setAlpha(s.mods != null ? 1f : 0.55f);
        // A missing player count shows "Sin datos" once the server is marked checked, and an
        // ellipsis before that.
        players.setText(s.online != null
                ? s.online + (s.online == 1 ? " jugador" : " jugadores")
                : (s.checked ? "Sin datos" : "…"));
        players.setAlpha(s.online != null ? 1f : 0.55f);
        // The arrows are made INVISIBLE rather than GONE, so they keep their layout space when
        // only one server exists.
        int n = list.size() > 1 ? View.VISIBLE : View.INVISIBLE;
        prev.setVisibility(n);
        next.setVisibility(n);
        paintAction(s);
    }

    /**
     * Returns null when there is no pack, no latest_stable key or a JSON null in it; otherwise the
     * value as a string.
     */
    private static String latest(AstraSponsored.Server s) {
        return s.pack != null && s.pack.has("latest_stable") && !s.pack.get("latest_stable").isJsonNull()
                ? s.pack.get("latest_stable").getAsString() : null;
    }

    /**
     * NONE is tested first, so servers without a modpack, pack or latest version never show BUSY;
     * BUSY then overrides every install state while a process runs.
     */
    private Act stateOf(AstraSponsored.Server s) {
        String latest = latest(s);
        if (s.modpack == null || s.pack == null || latest == null) return Act.NONE;
        if (ProgressLayout.hasProcesses()) return Act.BUSY;
        // When no profile JSON is loaded, the profile counts as present and the installed version
        // alone decides; when it is loaded but lacks the modpack's key, the server counts as not
        // installed.
        boolean profilePresent = LauncherProfiles.mainProfileJson == null
                || LauncherProfiles.mainProfileJson.profiles.containsKey(AstraPackService.profileKey(s.modpack));
        String installed = profilePresent ? AstraPackService.installedVersion(s.modpack) : null;
        // E.g. installed "1.2" with latest "1.3" gives UPDATE, equal strings give PLAY, and no
        // installed version gives INSTALL.
        return installed == null ? Act.INSTALL : installed.equals(latest) ? Act.PLAY : Act.UPDATE;
    }

    private void paintAction(AstraSponsored.Server s) {
        Act state = stateOf(s);
        action.setVisibility(state == Act.NONE ? View.GONE : View.VISIBLE);
        if (state == Act.NONE) return;
        action.setText(state == Act.INSTALL ? "Instalar" : state == Act.UPDATE ? "Actualizar"
                : state == Act.PLAY ? "Jugar" : "Instalando…");
        action.setBackgroundResource(state == Act.PLAY ? R.drawable.astra_action_play_bg
                : state == Act.BUSY ? R.drawable.astra_action_busy_bg : R.drawable.astra_action_bg);
        action.setEnabled(state != Act.BUSY);
        // Combines label and server name, e.g. "Jugar" plus the name, for accessibility services.
        action.setContentDescription(action.getText() + " " + s.name);
    }

    private void onAction() {
        if (list.isEmpty()) return;
        AstraSponsored.Server s = list.get(index);
        // State is recomputed at click time instead of trusting the painted label, which is
        // refreshed only by render and the tick.
        Act state = stateOf(s);
        if (state == Act.BUSY) {
            Toast.makeText(act, "Ya hay una tarea en curso", Toast.LENGTH_SHORT).show();
            return;
        }
        if (state == Act.PLAY) {
            // The preference is written before the click so that the play button launches the
            // modpack's profile.
            LauncherPreferences.DEFAULT_PREF.edit()
                    .putString("currentProfile", AstraPackService.profileKey(s.modpack)).apply();
            View play = root.findViewById(R.id.play_button);
            if (play != null) {
                play.performClick();
            }
            return;
        }
        if (state != Act.INSTALL && state != Act.UPDATE) return;
        // The version is read when the button is clicked and then passed to install after
        // confirmation.
        String latest = latest(s);
        boolean update = state == Act.UPDATE;
        new AlertDialog.Builder(act)
                .setTitle((update ? "Actualizar " : "Instalar ") + s.name)
                .setMessage("Se descargará el modpack y Minecraft con su cargador. Puede ser de varios cientos de MB: mejor con Wi-Fi. Tus mundos y ajustes se conservan.")
                .setPositiveButton(update ? "Actualizar" : "Instalar", (d, w) -> {
                    // A false result is reported as a task already running; repainting right away
                    // reflects the new state without waiting for the next tick.
                    boolean ok = AstraPackService.install(act, s.modpack, s.name, latest, s.iconUrl);
                    Toast.makeText(act, ok
                            ? "Instalando " + s.name + "…" : "Ya hay una tarea en curso", Toast.LENGTH_LONG).show();
                    paintAction(s);
                })
                .setNegativeButton("Cancelar", null)
                .show();
    }

    /**
     * Shows the pack dialog when the server has pack data, otherwise switches to the full servers
     * list.
     */
    private void open() {
        if (list.isEmpty()) return;
        AstraSponsored.Server s = list.get(index);
        if (s.pack != null) {
            AstraPackDialog.show(act, s.pack);
        } else {
            Tools.swapFragment(act, AstraServersFragment.class, "ASTRA_SERVERS", null);
        }
    }

    private final Runnable tick = new Runnable() {
        @Override public void run() {
            // Returning without posting ends the loop for good; only another start() resumes it.
            if (act.isDestroyed() || !box.isAttachedToWindow()) return;
            // While not resumed, no repaint happens but polling continues every 6 s, so repainting
            // restarts within that interval after the activity resumes.
            boolean onScreen = act.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
            if (onScreen && !list.isEmpty()) {
                // Repinta la accion del servidor actual.
                AstraSponsored.Server s = list.get(index);
                paintAction(s);
            }
            handler.postDelayed(this, onScreen ? 2000 : 6000);
        }
    };
}
