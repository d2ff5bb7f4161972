/*
 * Builds the launcher's top bar around views the activity already holds: four text tabs and a
 * settings button that swap fragments into the container, an account chip showing the current
 * player, and a splash overlay. The constructor wires every listener, then calls refreshAccount
 * and select(null), so the Play tab starts highlighted. select is the hook for a newly shown
 * fragment: it restyles the tabs, re-reads the account and, for any non-null fragment, calls
 * hideSplash. A ten-second timeout also calls hideSplash, and its flag turns the second call into
 * a no-op.
 */
package org.cyrotor.mobile.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.kdt.mcgui.mcAccountSpinner;

import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.fragments.MainMenuFragment;
import net.telvira.pojavlaunch.prefs.screens.LauncherPreferenceFragment;
import net.telvira.pojavlaunch.value.MinecraftAccount;

import org.cyrotor.engine.AstraEngine;
import org.cyrotor.mobile.cloud.AstraSessionStore;
import org.cyrotor.mobile.cloud.AstraTokens;

/**
 * Astra's chrome: the tab bar (Jugar · Mods · Servidores · Herramientas), the settings button,
 * the account chip and the splash screen.
 */
public final class AstraShell {
    public static final String SETTINGS_TAG = "SETTINGS_FRAGMENT";

    private final AppCompatActivity act;
    private final TextView tabPlay, tabMods, tabServers, tabTools;
    private final View tabSettings;
    private final TextView chipName;
    private final TextView chipAvatar;
    private final View logoText;
    private final View splash;
    /**
     * Running star animation; it is cleared once the fade finishes, so it is cancelled only once.
     */
    private ObjectAnimator splashPulse;
    /**
     * Fixed at construction from screenWidthDp, so a later width change does not alter the tab
     * labels or the logo.
     */
    private final boolean wide;
    /**
     * Construction time on the uptime clock, the reference for hideSplash's minimum of 1100 ms on
     * screen.
     */
    private final long splashStart = SystemClock.uptimeMillis();
    /**
     * Set by the first hideSplash call, so the timeout and later select calls do not start a
     * second fade.
     */
    private boolean splashHidden;

    public AstraShell(AppCompatActivity activity, mcAccountSpinner classicSpinner) {
        act = activity;
        AstraEngine.bind(classicSpinner);

        tabPlay = activity.findViewById(R.id.tab_play);
        tabMods = activity.findViewById(R.id.tab_mods);
        tabServers = activity.findViewById(R.id.tab_servers);
        tabTools = activity.findViewById(R.id.tab_tools);
        tabSettings = activity.findViewById(R.id.setting_button);
        chipName = activity.findViewById(R.id.astra_account_name);
        chipAvatar = activity.findViewById(R.id.astra_account_avatar);
        logoText = activity.findViewById(R.id.astra_logo_text);

        // Pad the content for display cutouts and navigation bars at the sides and bottom;
        // the top edge is left unpadded.
        View content = activity.findViewById(R.id.astra_content);
        if (content != null) {
            ViewCompat.setOnApplyWindowInsetsListener(content, (v, insets) -> {
                Insets bars = insets.getInsets(
                        WindowInsetsCompat.Type.displayCutout() | WindowInsetsCompat.Type.navigationBars()
                );
                // Top padding is forced to 0, while left, right and bottom follow the cutout and
                // navigation bar insets; the insets are returned unchanged.
                v.setPadding(bars.left, 0, bars.right, bars.bottom);
                return insets;
            });
            // Asks for a fresh inset pass, so the listener runs even if insets were dispatched
            // before it was set.
            ViewCompat.requestApplyInsets(content);
        }

        // Pulse the star on the splash until it is faded out (hideSplash).
        splash = activity.findViewById(R.id.astra_splash);
        if (splash != null) {
            ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(
                    activity.findViewById(R.id.astra_splash_star),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.12f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.12f),
                    PropertyValuesHolder.ofFloat(View.ALPHA, .85f, 1f)
            );
            // With REVERSE and INFINITE, each 1300 ms leg grows to 1.12x and back and never ends
            // on its own; hideSplash cancels it.
            pulse.setDuration(1300);
            pulse.setRepeatMode(ObjectAnimator.REVERSE);
            pulse.setRepeatCount(ObjectAnimator.INFINITE);
            pulse.start();
            splashPulse = pulse;
            // Safety net: never leave the branded loader on screen forever.
            splash.postDelayed(this::hideSplash, 10_000);
        }

        // Wide window: logo in the bar and every tab named.
        int screenWidthDp = activity.getResources().getConfiguration().screenWidthDp;
        // 600 dp is the cut-off: a window 411 dp wide is compact and one 800 dp wide is wide.
        wide = screenWidthDp >= 600;
        logoText.setVisibility(wide ? View.VISIBLE : View.GONE);

        // The tags hold each tab's label, and style reads them back because compact tabs clear
        // their text.
        tabPlay.setTag("Jugar");
        tabMods.setTag("Mods");
        tabServers.setTag("Servidores");
        tabTools.setTag("Herramientas");

        // Play calls Tools.backToMainMenu rather than open, so it skips the same-class check.
        tabPlay.setOnClickListener(v -> Tools.backToMainMenu(activity));
        tabMods.setOnClickListener(v -> open(AstraModsFragment.class, "ASTRA_MODS"));
        tabServers.setOnClickListener(v -> open(AstraServersFragment.class, "ASTRA_SERVERS"));
        tabTools.setOnClickListener(v -> open(AstraToolsFragment.class, "ASTRA_TOOLS"));
        tabSettings.setOnClickListener(v -> open(LauncherPreferenceFragment.class, SETTINGS_TAG));

        // The account sheet gets refreshAccount as its callback, so the chip updates after an
        // account change made there.
        activity.findViewById(R.id.astra_account_chip).setOnClickListener(v ->
                AstraAccountSheet.show(activity, this::refreshAccount)
        );

        refreshAccount();
        select(null);
    }

    /**
     * Compares exact classes, so tapping the tab already shown does nothing, while a subclass of
     * the requested fragment on screen still causes a swap.
     */
    private void open(Class<? extends Fragment> fragment, String tag) {
        Fragment current = act.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
        // Do nothing if a fragment of this class is already shown.
        if (current == null || current.getClass() != fragment) {
            Tools.swapFragment(act, fragment, tag, null);
        }
    }

    /** Re-show the active account in the chip and in the main menu's account line. */
    public void refreshAccount() {
        AstraTokens tokens = new AstraSessionStore(act).load();
        MinecraftAccount active = AstraEngine.selectedAccount();
        // Priority: the engine's selected account, then the username in the stored cloud tokens,
        // then "Invitado" when neither exists.
        String name = active != null ? active.username : tokens != null ? tokens.username : "Invitado";
        chipName.setText(name);
        // The avatar letter is the uppercased first character, so "steve" gives "S"; an empty name
        // falls back to "A".
        chipAvatar.setText(name.isEmpty() ? "A" : name.substring(0, 1).toUpperCase());
        Fragment running = act.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
        // Only a main menu currently in the container is asked to redraw its account line; other
        // fragments are left alone.
        if (running instanceof MainMenuFragment) ((MainMenuFragment) running).refreshAccountLine();
    }

    /** Fade out and dismiss the Astra splash screen. */
    public void hideSplash() {
        if (splash == null || splashHidden) return;
        splashHidden = true;
        // Keeps the splash up at least 1100 ms from construction. Called 300 ms in, the fade waits
        // 800 ms; called at 2000 ms, the max clamps the wait to 0 and the fade starts at once.
        long remaining = Math.max(0, 1100 - (SystemClock.uptimeMillis() - splashStart));
        splash.postDelayed(() -> splash.animate().alpha(0f).setDuration(450)
                .withEndAction(() -> {
                    // The splash is hidden only after the 450 ms fade ends, and then the endless
                    // pulse is stopped.
                    splash.setVisibility(View.GONE);
                    if (splashPulse != null) {
                        splashPulse.cancel();
                        splashPulse = null;
                    }
                })
                .start(), remaining);
    }

    /** Highlight the tab for the currently shown fragment. */
    public void select(Fragment fragment) {
        // Any non-null fragment triggers hideSplash; the constructor's select(null) leaves the
        // splash up.
        if (fragment != null) hideSplash();
        // null is treated as the main menu, so the Play tab is highlighted at startup.
        boolean play = fragment == null || fragment instanceof MainMenuFragment;
        style(tabPlay, play);
        style(tabMods, fragment instanceof AstraModsFragment);
        style(tabServers, fragment instanceof AstraServersFragment);
        style(tabTools, fragment instanceof AstraToolsFragment);
        boolean settings = fragment instanceof LauncherPreferenceFragment;
        // The settings button is a plain View, so it gets only the background highlight, not the
        // label and padding changes that style applies.
        tabSettings.setBackgroundResource(settings ? R.drawable.astra_tab_selected : android.R.color.transparent);
        // Every tab change re-reads the account, so the chip stays current.
        refreshAccount();
    }

    private void style(TextView tab, boolean selected) {
        tab.setBackgroundResource(selected ? R.drawable.astra_tab_selected : android.R.color.transparent);
        // Wide: every tab stays named. Compact: only the active one shows its name.
        tab.setText(wide || selected ? (CharSequence) tab.getTag() : "");
        // Display density scale: 480 dpi gives 3 and 240 dpi gives 1.5.
        float dp = act.getResources().getDisplayMetrics().density;
        // Left padding takes vPad and right takes hPad. At density 2, a selected or wide tab gets
        // 24 px left and 28 px right, and a compact unselected tab gets 20 px on each side.
        int vPad = Math.round((selected || wide ? 12 : 10) * dp), hPad = Math.round((selected || wide ? 14 : 10) * dp);
        tab.setPadding(vPad, 0, hPad, 0);
        // The gap between icon and text is kept only when a label shows; compact unselected tabs
        // have empty text, so the gap drops to 0.
        tab.setCompoundDrawablePadding(selected || wide ? Math.round(6 * dp) : 0);
    }
}
