/*
 * Drives the launcher's home screen. It paints the server card, the pack status for the chosen
 * quality tier, the player card with its skin and the Discord session row, and it runs the Play
 * flow. A cached manifest paints the screen at once in onViewCreated. onResume then refreshes the
 * manifest, polls server status every 45 seconds and registers preference listeners that onPause
 * removes. Network and disk work runs on the shared executor, and each result returns through
 * Tools.runOnUiThread, guarded by isAdded or alive. Play runs startPlay → checksThenPrepare →
 * continueChecks → runPrepare and holds the StellarPackManager busy slot until setBusy(false).
 */
package net.telvira.pojavlaunch.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.kdt.mcgui.ProgressLayout;
import com.kdt.mcgui.mcAccountSpinner;
import com.kdt.mcgui.mcVersionSpinner;

import java.io.File;
import java.io.IOException;

import net.telvira.pojavlaunch.PojavApplication;
import net.telvira.pojavlaunch.PojavProfile;
import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.extra.ExtraCore;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;
import net.telvira.pojavlaunch.stellar.StellarAuth;
import net.telvira.pojavlaunch.stellar.StellarDiscordAccount;
import net.telvira.pojavlaunch.stellar.StellarManifest;
import net.telvira.pojavlaunch.stellar.StellarPackManager;
import net.telvira.pojavlaunch.stellar.StellarServerStatus;
import net.telvira.pojavlaunch.stellar.StellarSkin;
import net.telvira.pojavlaunch.stellar.StellarTier;
import net.telvira.pojavlaunch.stellar.StellarUpdater;
import net.telvira.pojavlaunch.value.MinecraftAccount;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;
import net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile;

/**
 * All views are looked up once in onViewCreated and held in fields. Methods that touch them return
 * early through isAdded checks, because background callbacks can arrive after the fragment has
 * been detached.
 */
public class MainMenuFragment extends Fragment {
    public static final String TAG = "MainMenuFragment";

    /**
     * Bound to the main looper, so the status polling runnable always runs on the UI thread.
     * onPause removes its callbacks to stop the polling.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private mcVersionSpinner mVersionSpinner;
    private Button mPlayButton;
    private TextView mServerName, mServerAddress, mNotice, mTierHint, mPackStatus, mChangelog;
    private RadioGroup mTierGroup;
    private android.view.View mDiscordRow;
    private TextView mDiscordStatus;
    private Button mDiscordButton;
    private androidx.appcompat.widget.SwitchCompat mAutojoin;
    /**
     * The last manifest known to this screen. It is null until the cache or a fetch supplies one,
     * and a fetch that yields null never replaces it. While it is null, render and the click
     * handlers fall back to fixed defaults.
     */
    private StellarManifest mManifest;
    /**
     * True when the last manifest came from the cache after an IOException. render then shows the
     * offline pack texts instead of the new or update ones.
     */
    private boolean mOffline;
    /**
     * The elapsedRealtime of the last manifest request. 0 means there has been none yet, which
     * onResume treats as due.
     */
    private long mLastFetch;
    /**
     * Limits the linked-account prompt to once per fragment instance, even though both onResume
     * and the auth listener call maybeAskLinkedAccount.
     */
    private boolean mLinkAsked;

    // Server status card and player card.
    private TextView mOnlineChip, mStatusState, mStatusPlayers, mStatusVersion;
    private android.widget.ImageView mStatusDot, mPlayerSkin;
    private TextView mPlayerName, mPlayerType;
    /**
     * Set while a status probe is in flight, so the 45-second tick skips instead of stacking
     * probes. It is cleared on the UI thread when the result arrives.
     */
    private boolean mStatusLoading;

    /**
     * Key of the account whose skin is on screen. Background skin loads paint only if this still
     * matches, and setting it to null forces the next renderPlayer to repaint.
     */
    private String mShownAccount; // "name|uuid" — cache of the texture shown
    // Status refresh interval while the screen is visible.
    private static final long STATUS_REFRESH_MS = 45_000;

    /**
     * Each run probes the server and then schedules itself again. A single post in onResume
     * therefore starts a loop that only removeCallbacks ends.
     */
    private final Runnable mStatusTick = new Runnable() {
        @Override public void run() {
            refreshServerStatus();
            mHandler.postDelayed(this, STATUS_REFRESH_MS);
        }
    };

    /**
     * Fires on any change in the profile preferences, such as switching or adding an account. The
     * work moves to the UI thread and stops if the fragment has left.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mAccountListener =
            (sharedPreferences, key) -> Tools.runOnUiThread(() -> {
                if (!isAdded()) return;
                // A new session appeared (e.g. right after the login round-trip):
                // record it before anything else looks at it.
                StellarDiscordAccount.remember(requireContext());
                renderPlayer();
                renderDiscord();
            });

    // Re-renders as soon as the Discord session changes, so the
    // "logged in" state shows without waiting for onResume.
    private final SharedPreferences.OnSharedPreferenceChangeListener mAuthListener =
            (sharedPreferences, key) -> Tools.runOnUiThread(() -> {
                // This listener has no isAdded check of its own. renderDiscord and
                // maybeAskLinkedAccount each return early when the fragment is detached.
                renderDiscord();
                maybeAskLinkedAccount();
            });

    /**
     * Passing the layout id to super lets Fragment inflate the view itself, so there is no
     * onCreateView override.
     */
    public MainMenuFragment() {
        super(R.layout.fragment_launcher);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep landscape for the whole home flow.
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    public void onViewCreated(@NonNull View fragmentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(fragmentView, savedInstanceState);

        // Compact layouts for narrow or short screens
        adaptToScreen(fragmentView);

        // Core actions: Discord, News,Logs, Files, spinner base Minecraft
        Button discordButton = fragmentView.findViewById(R.id.discord_button);
        Button newsButton = fragmentView.findViewById(R.id.news_button);
        Button shareLogBuutton = fragmentView.findViewById(R.id.share_logs_button);
        Button openDirectoryButton = fragmentView.findViewById(R.id.open_files_button);
        mVersionSpinner = fragmentView.findViewById(R.id.mc_version_spinner);

        // Stellar: zona de pack/servidor/Discord
        mPlayButton = fragmentView.findViewById(R.id.play_button);
        mServerName = fragmentView.findViewById(R.id.stellar_server_name);
        mServerAddress = fragmentView.findViewById(R.id.stellar_server_address);
        mNotice = fragmentView.findViewById(R.id.stellar_notice);
        mTierHint = fragmentView.findViewById(R.id.stellar_tier_hint);
        mPackStatus = fragmentView.findViewById(R.id.stellar_pack_status);
        mChangelog = fragmentView.findViewById(R.id.stellar_pack_changelog);
        mDiscordRow = fragmentView.findViewById(R.id.stellar_discord_row);
        mDiscordStatus = fragmentView.findViewById(R.id.stellar_discord_status);
        mDiscordButton = fragmentView.findViewById(R.id.stellar_discord_button);
        mAutojoin = fragmentView.findViewById(R.id.stellar_autojoin);
        // The autojoin option is hidden
        mAutojoin.setVisibility(android.view.View.GONE);
        mTierGroup = fragmentView.findViewById(R.id.stellar_tier_group);
        RadioButton tierLow = fragmentView.findViewById(R.id.stellar_tier_low);
        RadioButton tierHigh = fragmentView.findViewById(R.id.stellar_tier_high);

        // ONLINE card + right player card.
        mOnlineChip = fragmentView.findViewById(R.id.stellar_online_chip);
        mStatusDot = fragmentView.findViewById(R.id.stellar_status_dot);
        mStatusState = fragmentView.findViewById(R.id.stellar_status_state);
        mStatusPlayers = fragmentView.findViewById(R.id.stellar_status_players);
        mStatusVersion = fragmentView.findViewById(R.id.stellar_status_version);
        mPlayerSkin = fragmentView.findViewById(R.id.stellar_player_skin);
        mPlayerName = fragmentView.findViewById(R.id.stellar_player_name);
        mPlayerType = fragmentView.findViewById(R.id.stellar_player_type);
        // Hero art cut to the card's outline.
        fragmentView.findViewById(R.id.stellar_hero).setClipToOutline(true);

        // The account card and the skin both open the account flow.
        android.view.View.OnClickListener openAccounts = v -> openAccounts();
        // Both targets share one listener. openAccounts chooses between the account selector and
        // the login procedure.
        fragmentView.findViewById(R.id.stellar_manage_account).setOnClickListener(openAccounts);
        mPlayerSkin.setOnClickListener(openAccounts);
        // Status card "more" → server web page, or the default site
        fragmentView.findViewById(R.id.stellar_status_more).setOnClickListener(v ->
                Tools.openURL(requireActivity(),
                        mManifest != null && mManifest.links != null && mManifest.links.web != null
                                && !mManifest.links.web.trim().isEmpty()
                                ? mManifest.links.web.trim() : "https://launcher.example"));

        Context context = requireContext();
        // With no manifest yet, the Discord and store buttons fall back to the string resource and
        // a fixed store address.
        discordButton.setOnClickListener(v -> Tools.openURL(requireActivity(),
                mManifest != null ? mManifest.discordUrl() : getString(R.string.discord_invite)));
        newsButton.setOnClickListener(v -> Tools.openURL(requireActivity(),
                mManifest != null ? mManifest.storeUrl() : "https://store.launcher.example"));
        shareLogBuutton.setOnClickListener(v -> Tools.shareLog(requireContext()));
        // Controls picker; offers the server layout when the manifest publishes one.
        fragmentView.findViewById(R.id.stellar_controls_button).setOnClickListener(v ->
                net.telvira.pojavlaunch.stellar.StellarControlsPicker.show(
                        requireActivity(), hasServerControls(), null));

        // Calidad: persistida; "Sugerido" marca el tier recomendado por aparato.
        StellarTier current = StellarTier.current(context);
        (current == StellarTier.LOW ? tierLow : tierHigh).setChecked(true);
        // The suggested tier only fills the hint text. It never changes the checked button, which
        // always comes from the saved tier.
        StellarTier suggested = StellarTier.suggest(context);
        mTierHint.setText(getString(R.string.stellar_tier_hint, getString(
                suggested == StellarTier.LOW ? R.string.stellar_tier_low : R.string.stellar_tier_high)));
        // Attached after the initial setChecked above. Restoring the saved tier therefore neither
        // saves it again nor calls render; only user changes are persisted.
        mTierGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Any checked id other than the low button maps to HIGH.
            StellarTier tier = checkedId == R.id.stellar_tier_low ? StellarTier.LOW : StellarTier.HIGH;
            StellarTier.save(requireContext(), tier);
            render(); // re-pick pack of the new tier and show status
        });
        // Same order as the tier group: the saved value is applied before the listener exists, so
        // only user toggles are written.
        mAutojoin.setChecked(StellarPackManager.isAutojoinEnabled(context));
        mAutojoin.setOnCheckedChangeListener((button, checked) ->
                StellarPackManager.setAutojoinEnabled(requireContext(), checked));
        // One button toggles the session. With a token it logs out and repaints at once. Without
        // one it starts the login, whose result reaches mAuthListener.
        mDiscordButton.setOnClickListener(v -> {
            if (StellarAuth.hasToken(requireContext())) {
                StellarAuth.logout(requireContext());
                renderDiscord();
            } else StellarAuth.startLogin(requireActivity());
        });
        // Picking the Discord account to be played with
        mDiscordStatus.setOnClickListener(v -> {
            // Without a token the tap does nothing; the picker opens only while a session exists.
            if (StellarAuth.hasToken(requireContext()))
                StellarDiscordAccount.showPicker(requireActivity(), this::onLinkedAccountChanged);
        });
        // Demo accounts get a specific dialog, and accounts without an online profile get a
        // generic one. Only in other cases is the current profile's game folder opened.
        openDirectoryButton.setOnClickListener(view -> {
            if (Tools.isDemoProfile(view.getContext())) {
                Tools.hasNoOnlineProfileDialog(getActivity(), getString(R.string.demo_unsupported), getString(R.string.change_account));
                return;
            }else if(!Tools.hasOnlineProfile()){
                Tools.hasNoOnlineProfileDialog(requireActivity());
                return;
            }
            Tools.openPath(view.getContext(), getCurrentProfileDirectory(), false);
        });

        // playStellar may show the controls sheet first; onPlayPressed skips it.
        mPlayButton.setOnClickListener(v -> playStellar());

        // App version shown in the footer.
        ((TextView) fragmentView.findViewById(R.id.stellar_app_version))
                .setText(getString(R.string.stellar_app_version, "1.0.22"));

        // The cached manifest may be null on first run. render copes with that, and onResume
        // schedules the network refresh.
        mManifest = StellarPackManager.cachedManifest(context); // Snapshot instantáneo
        render();
        // Last known status paints the card before the first network refresh.
        renderServerStatus(StellarServerStatus.last());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Profiles may have changed while the screen was away, for example after runPrepare, so
        // the spinner is reloaded first.
        syncVersionSpinner();
        // Reflect Discord session changes while this screen is visible
        StellarAuth.registerListener(requireContext(), mAuthListener);
        // Restaura la cuenta vinculada; si no hay ninguna, recuerda la actual.
        if (!StellarDiscordAccount.restore(requireActivity()))
            StellarDiscordAccount.remember(requireContext());
        renderDiscord();
        // Paired with the unregister in onPause. Without that pairing, the listener would keep
        // firing on a fragment that is not visible.
        PojavProfile.getPrefs(requireContext()).registerOnSharedPreferenceChangeListener(mAccountListener);
        mShownAccount = null; // force a fresh skin paint
        renderPlayer();
        maybeAskLinkedAccount();
        maybeAskMicrophone();
        // Server status: refresh now and keep polling while visible.
        mHandler.removeCallbacks(mStatusTick);
        mHandler.post(mStatusTick);
        // Play is enabled on every resume. A click during a running preparation is still stopped
        // by the isBusy check in playStellar.
        mPlayButton.setEnabled(true);
        // Refresca el manifiesto si pasó más de un minuto desde la última vez.
        long timeSinceFetch = SystemClock.elapsedRealtime() - mLastFetch;
        // Example: returning 90 s after the last request gives 90 000 > 60 000, so the manifest is
        // fetched again. Returning after 30 s keeps the current manifest. mLastFetch == 0 covers
        // the first resume.
        if (timeSinceFetch > 60_000 || mLastFetch == 0) refreshManifest();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: both listeners and the status loop live only while the screen is
        // visible.
        StellarAuth.unregisterListener(requireContext(), mAuthListener);
        PojavProfile.getPrefs(requireContext()).unregisterOnSharedPreferenceChangeListener(mAccountListener);
        mHandler.removeCallbacks(mStatusTick);
    }

    /** Opens the account selector when an account is selected, else the login flow. */
    private void openAccounts() {
        // The account spinner lives in the activity layout, not in this fragment's view, hence
        // requireActivity().findViewById. If the spinner is missing or has no selection, the login
        // procedure starts through ExtraCore.
        View spinner = requireActivity().findViewById(R.id.account_spinner);
        if (spinner instanceof mcAccountSpinner
                && ((mcAccountSpinner) spinner).getSelectedAccount() != null)
            spinner.performClick();
        else ExtraCore.setValue("start_login_procedure", true);
    }

    /** Paints the right card with the currently selected Minecraft account. */
    private void renderPlayer() {
        // Guards against calls made before the views are bound or after the fragment has been
        // detached.
        if (!isAdded() || mPlayerName == null) return;
        MinecraftAccount account = PojavProfile.getCurrentProfileContent(requireContext(), null);
        Button manage = requireView().findViewById(R.id.stellar_manage_account);
        // With no account, the card shows the "none" name and the default skin. Storing NO_ACCOUNT
        // in mShownAccount stops repeated calls from loading that skin again.
        if (account == null) {
            mPlayerName.setText(R.string.stellar_account_none);
            mPlayerType.setText("");
            manage.setText(R.string.stellar_account_add);
            if (!NO_ACCOUNT.equals(mShownAccount)) {
                mShownAccount = NO_ACCOUNT;
                showDefaultSkin(NO_ACCOUNT);
            }
            return;
        }
        manage.setText(R.string.stellar_account_manage);
        mPlayerName.setText(account.username);
        // Demo is tested before local, so an account that reports both shows as demo.
        if (account.isDemo()) {
            mPlayerType.setText(R.string.stellar_account_demo);
            mPlayerType.setTextColor(getResources().getColor(R.color.secondary_text));
        } else if (account.isLocal()) {
            mPlayerType.setText(R.string.stellar_account_local);
            mPlayerType.setTextColor(getResources().getColor(R.color.stellar_gold));
        } else {
            mPlayerType.setText(R.string.stellar_account_premium);
            mPlayerType.setTextColor(getResources().getColor(R.color.stellar_online));
        }
        // Example: username user1 with profileId id1 gives the key "user1|id1". A second call for
        // the same account returns here without touching the skin.
        String key = account.username + "|" + account.profileId;
        if (key.equals(mShownAccount)) return; // same account: no re-download
        mShownAccount = key;
        // Caché primero y luego red
        android.graphics.Bitmap cached = StellarSkin.cached(account);
        if (cached != null) mPlayerSkin.setImageBitmap(cached);
        else showDefaultSkin(key);
        // The download runs on the shared executor. A null result keeps whatever is shown, and a
        // result for an account that is no longer current is dropped.
        PojavApplication.sExecutorService.execute(() -> {
            android.graphics.Bitmap skin = StellarSkin.load(account);
            if (skin == null) return;
            Tools.runOnUiThread(() -> {
                if (isAdded() && key.equals(mShownAccount)) mPlayerSkin.setImageBitmap(skin);
            });
        });
    }

    /**
     * Also passed to showDefaultSkin as the key. There it lets a late default skin paint even when
     * a bitmap is already shown.
     */
    private static final String NO_ACCOUNT = "\0sin-cuenta"; // caché distinta a cualquier key

    /** Shows the real default skin (cache, else download in background). */
    private void showDefaultSkin(String key) {
        // A cached default paints synchronously, with no placeholder step and no download.
        android.graphics.Bitmap skin = StellarSkin.cachedDefault();
        if (skin != null) {
            mPlayerSkin.setImageBitmap(skin);
            return;
        }
        // Placeholder vectorial mientras baja el skin real
        mPlayerSkin.setImageResource(R.drawable.ic_stellar_player_placeholder);
        // key is the value of mShownAccount at call time. The check below compares it again once
        // the download ends.
        PojavApplication.sExecutorService.execute(() -> {
            android.graphics.Bitmap real = StellarSkin.loadDefault();
            if (real == null) return;
            Tools.runOnUiThread(() -> {
                // Solo pinta si el usuario sigue esperando ese mismo estado.
                // El drawable de RECURSO cuenta como placeholder (no es
                // BitmapDrawable); así un skin por defecto que llega tarde no
                // pisa el skin de la cuenta real.
                if (isAdded() && key.equals(mShownAccount)
                        && (NO_ACCOUNT.equals(key) || !(mPlayerSkin
                        .getDrawable() instanceof android.graphics.drawable.BitmapDrawable)))
                    mPlayerSkin.setImageBitmap(real);
            });
        });
    }

    /** One-shot prompt to pick the Discord-linked Minecraft account. */
    private void maybeAskLinkedAccount() {
        // Returns early on detach, on a finishing activity, or if this instance has already asked.
        // mLinkAsked is set before the picker shows, so a listener firing meanwhile cannot open a
        // second one.
        if (!isAdded() || mLinkAsked || requireActivity().isFinishing()) return;
        if (!StellarDiscordAccount.shouldAsk(requireContext())) return;
        mLinkAsked = true;
        StellarDiscordAccount.showPicker(requireActivity(), this::onLinkedAccountChanged);
    }

    /**
     * Clearing mShownAccount makes renderPlayer repaint the skin even when the name|id key is
     * unchanged.
     */
    private void onLinkedAccountChanged() {
        if (!isAdded()) return;
        mShownAccount = null; // force the player card to refresh
        renderPlayer();
        renderDiscord();
    }

    /** Background status probe (re-entry guarded). */
    private void refreshServerStatus() {
        // With a probe still in flight, the tick returns without starting another. The address is
        // read on the UI thread before the work is handed off.
        if (mStatusLoading || !isAdded()) return;
        mStatusLoading = true;
        String address = mManifest != null ? mManifest.serverAddress() : "play.launcher.example";
        PojavApplication.sExecutorService.execute(() -> {
            // renderServerStatus shows a null result as the neutral checking state rather than as
            // offline.
            StellarServerStatus status = StellarServerStatus.fetch(address);
            Tools.runOnUiThread(() -> {
                // Cleared before the isAdded check inside renderServerStatus, so the flag resets
                // even if the fragment left during the probe.
                mStatusLoading = false;
                renderServerStatus(status);
            });
        });
    }

    private void renderServerStatus(StellarServerStatus status) {
        // A null mOnlineChip means the card views are not bound yet. Both that case and detach end
        // the call early.
        if (!isAdded() || mOnlineChip == null) return;
        if (status == null) {
            // Fail soft: muted LOADING state, never an angry red OFFLINE.
            mOnlineChip.setText(R.string.stellar_online_chip_loading);
            mOnlineChip.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.stellar_dot_unknown, 0, 0, 0);
            mStatusDot.setImageResource(R.drawable.stellar_dot_unknown);
            mStatusState.setText(R.string.stellar_status_checking);
            mStatusState.setTextColor(getResources().getColor(R.color.secondary_text));
            return;
        }
        int dotRes = status.online ? R.drawable.stellar_dot_online : R.drawable.stellar_dot_offline;
        mOnlineChip.setCompoundDrawablesRelativeWithIntrinsicBounds(dotRes, 0, 0, 0);
        mStatusDot.setImageResource(dotRes);
        if (status.online) {
            // Example: 1 player uses the singular chip string. 7 players with maxPlayers 20 gives
            // the plural chip and 7/20 in the card. maxPlayers 0 shows just 7.
            mOnlineChip.setText(status.players == 1
                    ? getString(R.string.stellar_online_chip_one)
                    : getString(R.string.stellar_online_chip, status.players));
            mStatusState.setText(R.string.stellar_status_online);
            mStatusState.setTextColor(getResources().getColor(R.color.stellar_online));
            mStatusPlayers.setText(status.maxPlayers > 0
                    ? status.players + "/" + status.maxPlayers : String.valueOf(status.players));
        } else {
            mOnlineChip.setText(R.string.stellar_online_chip_offline);
            mStatusState.setText(R.string.stellar_status_offline_short);
            mStatusState.setTextColor(0xFFFF5A6A);
            mStatusPlayers.setText("—");
        }
        // Version = the current pack's, not the server's protocol range
        StellarManifest.Pack pack = mManifest == null ? null : mManifest.packFor(selectedTier());
        // The probed status version is used only when there is no manifest, no pack for the tier,
        // or no game version in the pack. "—" is shown when both are missing.
        String mcVersion = pack != null && pack.minecraft != null ? pack.minecraft : status.version;
        mStatusVersion.setText(mcVersion != null ? mcVersion : "—");
    }

    private void syncVersionSpinner() {
        // Reloading first puts profiles written since last time into the adapter. A negative index
        // from resolveProfileIndex is clamped to 0, which selects the first entry.
        mVersionSpinner.reloadProfiles();
        String currentProfile = LauncherPreferences.DEFAULT_PREF.getString("currentProfile",  "");
        int index = mVersionSpinner.getProfileAdapter().resolveProfileIndex(currentProfile);
        mVersionSpinner.setProfileSelection(Math.max(0, index));
    }

    // ================================================= Stellar: pack y servidor

    /** Still attached to the activity that started the operation? */
    private boolean alive(Activity activity) {
        // Compares the current activity with the one captured when the operation started. A result
        // that arrives after the activity was recreated or is finishing is therefore not shown on
        // it.
        return isAdded() && getActivity() == activity && !activity.isFinishing();
    }

    /** Refresca el manifiesto en segundo plano (sin red, usa la caché). */
    private void refreshManifest() {
        // The application context is captured because the worker can outlive this fragment and its
        // activity.
        Context context = requireContext().getApplicationContext();
        // Stamped before the request rather than after it, so a resume during a slow fetch does
        // not start a second one.
        mLastFetch = SystemClock.elapsedRealtime();
        PojavApplication.sExecutorService.execute(() -> {
            StellarManifest manifest;
            boolean offline;
            try {
                manifest = StellarPackManager.fetchManifest(context);
                offline = false;
            } catch (IOException e) {
                manifest = StellarPackManager.cachedManifest(context);
                offline = true;
            }
            StellarManifest finalManifest = manifest;
            boolean finalOffline = offline;
            Tools.runOnUiThread(() -> {
                if (!isAdded()) return;
                // A null result keeps the previous manifest instead of blanking the screen, while
                // mOffline is still updated.
                if (finalManifest != null) mManifest = finalManifest;
                mOffline = finalOffline;
                render();
            });
        });
    }

    /**
     * Read from the radio group rather than from preferences. The group listener saves the same
     * value, so the two agree after any user change.
     */
    private StellarTier selectedTier() {
        return mTierGroup.getCheckedRadioButtonId() == R.id.stellar_tier_low
                ? StellarTier.LOW : StellarTier.HIGH;
    }

    /** Pinta nombre, notice y estado del pack para la calidad elegida. */
    private void render() {
        if (!isAdded()) return;
        StellarManifest manifest = mManifest;
        StellarTier tier = selectedTier();
        // Without a manifest, the title resource and the fixed default address are shown.
        mServerName.setText(manifest != null
                ? manifest.serverName() : getString(R.string.stellar_title));
        mServerAddress.setText(manifest != null
                ? manifest.serverAddress() : "play.launcher.example");
        // Texto de autoconexión con el nombre del servidor
        mAutojoin.setText(getString(R.string.stellar_autojoin,
                manifest != null ? manifest.serverName() : getString(R.string.stellar_title)));
        if (manifest != null && manifest.notice != null
                && !manifest.notice.trim().isEmpty()) {
            mNotice.setText(manifest.notice.trim());
            mNotice.setVisibility(android.view.View.VISIBLE);
        } else mNotice.setVisibility(android.view.View.GONE);
        // Etiqueta de calidad con el nombre publicado en el manifiesto
        if (manifest != null) {
            // Only the checked tier's button is relabelled. The other button keeps its earlier
            // label until that tier is chosen.
            StellarManifest.Tier t = manifest.tier(tier);
            if (t != null && t.label != null && !t.label.trim().isEmpty()) {
                RadioButton target = mTierGroup.findViewById(tier == StellarTier.LOW
                        ? R.id.stellar_tier_low : R.id.stellar_tier_high);
                target.setText(t.label.trim());
            }
        }
        // A revision below 0 means nothing is installed for this tier; the branches below read it
        // that way.
        int installed = StellarPackManager.installedRevision(tier);
        StellarManifest.Pack pack = manifest == null ? null : manifest.packFor(tier);
        String status;
        // Branch order matters: no manifest, then no pack, then offline, then installed versus
        // published. Example: online with pack revision 5 and installed 3 gives the update text
        // with 5 and 3. Installed 5 gives the installed text. Installed -1 gives the new text with
        // 5.
        if (manifest == null) {
            status = getString(installed < 0
                    ? R.string.stellar_status_loading : R.string.stellar_status_offline);
        } else if (pack == null) {
            status = getString(R.string.stellar_status_no_pack);
        } else if (mOffline) {
            status = getString(installed < 0
                    ? R.string.stellar_status_offline_empty : R.string.stellar_status_offline);
        } else if (installed < 0) {
            status = getString(R.string.stellar_status_new, pack.revision);
        } else if (installed == pack.revision) {
            status = getString(R.string.stellar_status_installed, pack.revision);
        } else {
            status = getString(R.string.stellar_status_update, pack.revision, installed);
        }
        mPackStatus.setText(status);
        // El ONLINE card refleja el pack seleccionado
        renderServerStatus(StellarServerStatus.last());
        // Changelog del pack seleccionado, visible de un vistazo
        if (pack != null && pack.changelog != null && !pack.changelog.trim().isEmpty()) {
            mChangelog.setText(pack.changelog.trim());
            mChangelog.setVisibility(android.view.View.VISIBLE);
        } else mChangelog.setVisibility(android.view.View.GONE);
        // render ends with renderDiscord, so any manifest change also updates whether the Discord
        // row is required.
        renderDiscord();
    }

    private void renderDiscord() {
        if (!isAdded()) return;
        StellarManifest manifest = mManifest;
        // The row appears only when the manifest sets requireDiscord. With no manifest it stays
        // hidden.
        boolean required = manifest != null && manifest.requireDiscord;
        mDiscordRow.setVisibility(required ? android.view.View.VISIBLE : android.view.View.GONE);
        if (!required) return;
        Context context = requireContext();
        if (StellarAuth.hasToken(context)) {
            String name = StellarAuth.getDiscordName(context);
            // Primera línea: la sesión Discord · segunda: la cuenta que se juega
            String account = name == null || name.isEmpty()
                    ? getString(R.string.stellar_discord_connected_noname)
                    : getString(R.string.stellar_discord_connected, name);
            // Example: session name user1 with no linked account gives two lines: the connected
            // text with user1, then the pick hint.
            String linked = StellarDiscordAccount.linked(context);
            account += "\n" + (linked != null
                    ? getString(R.string.stellar_discord_plays_as, linked)
                    : getString(R.string.stellar_discord_pick_hint));
            mDiscordStatus.setText(account);
            mDiscordButton.setText(R.string.stellar_discord_logout);
        } else {
            mDiscordStatus.setText(R.string.stellar_discord_disconnected);
            mDiscordButton.setText(R.string.stellar_discord_login);
        }
    }

    /** The Play entry point, with the controls sheet ahead of launches. */
    private void playStellar() {
        // Checked before the controls sheet, so the user is not asked about controls when Play
        // would be refused anyway.
        if (StellarPackManager.isBusy() || ProgressLayout.hasProcesses()) {
            Toast.makeText(requireContext(), R.string.tasks_ongoing, Toast.LENGTH_LONG).show();
            return;
        }
        Activity activity = requireActivity();
        // The callback runs after the sheet closes, possibly when the activity is gone. Both
        // confirmed and alive must hold before the launch starts.
        if (net.telvira.pojavlaunch.stellar.StellarControls.shouldAsk(activity)) {
            net.telvira.pojavlaunch.stellar.StellarControlsPicker.show(
                    activity, hasServerControls(), confirmed -> {
                        if (confirmed && alive(activity)) startPlay(activity);
                    });
        } else startPlay(activity);
    }

    /** Whether the server publishes a controls layout link. */
    private boolean hasServerControls() {
        // Both the controls block and its url must be present.
        return mManifest != null && mManifest.controls != null
                && mManifest.controls.url != null;
    }

    /** Starts the game for callers outside this fragment. */
    public void onPlayPressed(Activity activity) {
        // Unlike playStellar, this skips the controls sheet and the busy toast. startPlay still
        // returns quietly while work is running.
        startPlay(activity);
    }

    /** Aplica el pack de la calidad elegida y arranca la partida. */
    private void startPlay(Activity activity) {
        // Repeats the busy check because time may have passed in the controls sheet. It returns
        // silently, since playStellar already showed the toast.
        if (StellarPackManager.isBusy() || ProgressLayout.hasProcesses()) return;
        MinecraftAccount account = PojavProfile.getCurrentProfileContent(activity, null);
        // A demo account counts as no account for playing. OK on the dialog starts the login
        // procedure through ExtraCore.
        if (account == null || account.isDemo()) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.stellar_need_account_title)
                    .setMessage(account == null
                            ? R.string.stellar_need_account_msg : R.string.stellar_demo_msg)
                    .setPositiveButton(android.R.string.ok,
                            (dialog, which) -> ExtraCore.setValue("start_login_procedure", true))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            return;
        }
        // The tier is read now, on the UI thread, so a change during the fetch does not alter what
        // gets prepared.
        StellarTier tier = selectedTier();
        // tryBegin claims the shared busy slot. From here, every exit path goes through
        // setBusy(false), which calls StellarPackManager.end to release the slot.
        if (!StellarPackManager.tryBegin()) {
            Toast.makeText(activity, R.string.tasks_ongoing, Toast.LENGTH_LONG).show();
            return;
        }
        // Only disables Play; setBusy(true) itself claims nothing.
        setBusy(true);
        // Orden: manifiesto → versión de la app → pack de la calidad →
        // sesión Discord → empaquetado.
        PojavApplication.sExecutorService.execute(() -> {
            StellarManifest manifest;
            boolean offline;
            try {
                // Fetched again even if the screen already has a manifest, so the launch uses the
                // latest published data.
                manifest = StellarPackManager.fetchManifest(activity);
                offline = false;
            } catch (StellarPackManager.AppTooOldException e) {
                Tools.runOnUiThread(() -> {
                    setBusy(false);
                    if (alive(activity)) showAppTooOld(activity);
                });
                return;
            } catch (StellarPackManager.NotPublishedException e) {
                Tools.runOnUiThread(() -> {
                    setBusy(false);
                    if (alive(activity)) new AlertDialog.Builder(activity)
                            .setTitle(R.string.stellar_error_title)
                            .setMessage(R.string.stellar_not_published)
                            .setPositiveButton(android.R.string.ok, null).show();
                });
                return;
            } catch (IOException e) {
                // No connection: play from whatever is already cached.
                manifest = StellarPackManager.cachedManifest(activity);
                offline = true;
            }
            StellarManifest finalManifest = manifest;
            boolean finalOffline = offline;
            Tools.runOnUiThread(() -> {
                // If the activity is gone, the slot is released and nothing else runs.
                if (!alive(activity)) { setBusy(false); return; }
                if (finalManifest != null) mManifest = finalManifest;
                // Also refreshes mLastFetch, so an onResume within the next minute does not fetch
                // again.
                mOffline = finalOffline; mLastFetch = SystemClock.elapsedRealtime();
                render();
                // finalManifest can be null when neither the network nor the cache had one;
                // checksThenPrepare handles that case.
                checksThenPrepare(activity, finalManifest, finalOffline, tier);
            });
        });
    }

    /** App update check first, then the pack and Discord checks. */
    private void checksThenPrepare(Activity activity, StellarManifest manifest,
                                   boolean offline, StellarTier tier) {
        // With no manifest at all, the flow goes straight to an offline prepare with null and
        // skips the update, pack and Discord checks.
        if (manifest == null) { runPrepare(activity, null, true, tier); return; }
        // The update prompt requires an online manifest, a download url, and a versionCode above
        // 23.
        if (!offline && manifest.app != null && manifest.app.versionCode > 23
                && manifest.app.url != null) {
            // Example: a null versionName with versionCode 30 shows "30" as the version.
            String version = manifest.app.versionName == null
                    ? String.valueOf(manifest.app.versionCode) : manifest.app.versionName;
            String notes = manifest.app.notes == null ? "" : manifest.app.notes;
            // setCancelable(false) forces a button press. Each button either releases the busy
            // slot or continues the checks, so a dismissed dialog cannot leave the slot held.
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.stellar_update_title)
                    .setCancelable(false)
                    .setPositiveButton(R.string.stellar_update_download, (d, w) -> {
                        setBusy(false);
                        // Choosing download ends this launch attempt and hands the published app
                        // entry to StellarUpdater.
                        StellarUpdater.start(activity, manifest.app);
                    });
            // A required update offers only cancel, which ends the attempt. An optional one offers
            // "later", which continues the checks with offline set to false.
            if (manifest.app.required) {
                dialog.setMessage(activity.getString(R.string.stellar_update_required_msg, version, notes))
                        .setNegativeButton(android.R.string.cancel, (d, w) -> setBusy(false));
            } else {
                dialog.setMessage(activity.getString(R.string.stellar_update_msg, version, notes))
                        .setNegativeButton(R.string.stellar_later, (d, w) -> {
                            if (alive(activity)) continueChecks(activity, manifest, false, tier);
                            else setBusy(false);
                        });
            }
            dialog.show();
            return;
        }
        continueChecks(activity, manifest, offline, tier);
    }

    private void continueChecks(Activity activity, StellarManifest manifest,
                                boolean offline, StellarTier tier) {
        // Both checks run only online. Offline launches go straight to prepareOffline with the
        // cached data.
        if (!offline && manifest.packFor(tier) == null) {
            setBusy(false);
            String tierName = activity.getString(tier == StellarTier.LOW ? R.string.stellar_tier_low : R.string.stellar_tier_high);
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.stellar_error_title)
                    .setMessage(activity.getString(R.string.stellar_no_pack_for_tier, tierName))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            return;
        }
        // The slot is released before the login dialog, because logging in leaves this flow. The
        // user presses Play again afterwards.
        if (!offline && manifest.requireDiscord && !StellarAuth.hasToken(activity)) {
            setBusy(false);
            showDiscordDialog(activity, activity.getString(R.string.stellar_need_discord_msg));
            return;
        }
        runPrepare(activity, manifest, offline, tier);
    }

    /** Worker del empaquetado; el manifiesto ya viene resuelto arriba. */
    private void runPrepare(Activity activity, StellarManifest manifest,
                            boolean offline, StellarTier tier) {
        // prepare or prepareOffline runs on the worker. On success, Play is re-enabled, the
        // spinner and screen are resynced, and launch_game is set through ExtraCore.
        PojavApplication.sExecutorService.execute(() -> {
            try {
                if (offline) {
                    StellarPackManager.prepareOffline(activity, manifest, tier);
                    // The offline toast is posted to the UI thread while the worker continues to
                    // the success step.
                    Tools.runOnUiThread(() -> Toast.makeText(activity,
                            R.string.stellar_offline_toast, Toast.LENGTH_LONG).show());
                } else {
                    StellarPackManager.prepare(activity, manifest, tier);
                }
                Tools.runOnUiThread(() -> {
                    setBusy(false);
                    // El selector de versión debe reflejar el perfil preparado.
                    if (isAdded()) { syncVersionSpinner(); render(); }
                    // Set even when the fragment is no longer added, so a finished preparation
                    // still launches.
                    ExtraCore.setValue("launch_game", true); // arranca la partida
                });
            } catch (StellarPackManager.UnauthorizedException e) {
                // The token is cleared on the worker before the UI update. renderDiscord then
                // shows the disconnected state, and the dialog asks the user to log in again.
                StellarAuth.clearToken(activity);
                Tools.runOnUiThread(() -> {
                    setBusy(false); renderDiscord();
                    if (alive(activity)) showDiscordDialog(activity, activity.getString(R.string.stellar_login_again));
                });
            } catch (StellarPackManager.AppTooOldException e) {
                Tools.runOnUiThread(() -> {
                    setBusy(false);
                    if (alive(activity)) showAppTooOld(activity);
                });
            } catch (IOException | RuntimeException e) {
                // Any other I/O or runtime failure re-enables Play. The error is reported through
                // Tools.showErrorRemote, called from the worker thread.
                Tools.runOnUiThread(() -> setBusy(false));
                Tools.showErrorRemote(activity, R.string.stellar_error_title, e);
            }
        });
    }

    /** Does the base game this Stellar profile extends exist on disk? */
    private static boolean hasVanillaGame(String release) {
        File base = new File(Tools.DIR_HOME_VERSION, release);
        File json = new File(base, release + ".json");
        File jar = new File(base, release + ".jar");
        return json.isFile() && json.length() > 0 && jar.isFile() && jar.length() > 0;
    }

    /** Whether the Discord suggestion may show now (not snoozed). */
    private static boolean shouldSuggestDiscord(Context context) {
        long until = LauncherPreferences.DEFAULT_PREF.getLong("stellar_discord_suggest_until", 0);
        return System.currentTimeMillis() >= until;
    }

    /** 3-day snooze for the Discord suggestion. */
    private static void snoozeDiscordSuggestion(Context context) {
        LauncherPreferences.DEFAULT_PREF.edit()
                .putLong("stellar_discord_suggest_until", System.currentTimeMillis() + 3L * 86_400_000L)
                .apply();
    }

    /**
     * Cancel only closes the dialog. Each caller has already released the busy slot before showing
     * it.
     */
    private void showDiscordDialog(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.stellar_need_discord_title)
                .setMessage(message)
                .setPositiveButton(R.string.stellar_discord_login, (dialog, which) ->
                        StellarAuth.startLogin(activity))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Download opens the fixed site with Tools.openURL; StellarUpdater is not used here.
     */
    private void showAppTooOld(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.stellar_update_title)
                .setMessage(R.string.stellar_app_too_old)
                .setPositiveButton(R.string.stellar_update_download, (dialog, which) ->
                        Tools.openURL(activity, "https://launcher.example"))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Passing false also calls StellarPackManager.end, which releases the slot tryBegin took; true
     * only disables Play. mPlayButton may be null if the view was never created.
     */
    private void setBusy(boolean busy) {
        if (!busy) StellarPackManager.end();
        if (mPlayButton != null) mPlayButton.setEnabled(!busy);
    }

    /**
     * Returns the current profile's game directory.
     * @return The game directory, or the default .minecraft path if not found.
     */
    private File getCurrentProfileDirectory() {
        // Falls back to DIR_GAME_NEW when no current profile is stored, or when the loaded
        // profiles do not contain it.
        String currentProfile = LauncherPreferences.DEFAULT_PREF.getString("currentProfile", null);
        if(!Tools.isValidString(currentProfile))return new File(Tools.DIR_GAME_NEW);

        // Loads the profile file before mainProfileJson is read, so the lookup sees current data.
        LauncherProfiles.load();

        MinecraftProfile profile = LauncherProfiles.mainProfileJson.profiles.get(currentProfile);
        if(profile == null)return new File(Tools.DIR_GAME_NEW);

        return Tools.getGameDirPath(profile);
    }

    // ================================================= responsive

    /**
     * Compacts the layout when horizontal or vertical space is tight: smaller
     * hero, smaller player card and smaller skin box; on narrow screens the
     * status card stacks under the player card.
     */
    private void adaptToScreen(View root) {
        // The layout's fixed hero height becomes a minimum height.
        View hero = root.findViewById(R.id.stellar_hero);
        // Runs on every screen, before the early return. A fixed positive hero height becomes
        // WRAP_CONTENT with that value as the minimum, so its content can make the hero taller.
        if (hero != null && hero.getLayoutParams() != null
                && hero.getLayoutParams().height > 0)
            setMinHeight(hero, hero.getLayoutParams().height);
        android.content.res.Configuration cfg = getResources().getConfiguration();
        int usable = cfg.screenWidthDp - 24; // minus Home padding (12dp/side)
        int heightDp = cfg.screenHeightDp;
        // Only compact when it NEEDS to: low width or low height
        if (usable <= 0 || (usable >= 780 && heightDp >= 400)) return; // original designer layout
        // Example: a 1080×420dp screen gives usable 1056 with height ≥ 400, so it returned above
        // unchanged. A 732×360dp screen gives usable 708, which is not narrow, and is compacted
        // for its height.
        boolean narrow = usable < 700;
        float d = getResources().getDisplayMetrics().density;
        // Hero height: 205dp narrow / 225dp wide, 15dp less below 380dp of
        // height and another 15dp less below 340dp.
        int heroDp = narrow ? 205 : 225;
        if (heightDp < 380) heroDp -= 15;
        if (heightDp < 340) heroDp -= 15;
        // dp values are multiplied by density and truncated to whole pixels by the int cast.
        setMinHeight(root.findViewById(R.id.stellar_hero),
                (int) (heroDp * d));
        setTextSp(root.findViewById(R.id.stellar_hero_title), narrow ? 23f : 26f);
        setTextSp(root.findViewById(R.id.stellar_hero_subtitle), narrow ? 13f : 14f);
        // Play button
        View play = root.findViewById(R.id.play_button);
        setHeight(play, (int) ((narrow ? 46 : 50) * d));
        setTextSp(play, narrow ? 17f : 18f);
        TextView changelog = root.findViewById(R.id.stellar_pack_changelog);
        if (changelog != null) changelog.setMaxWidth((int) ((narrow ? 220 : 280) * d));
        // Right player card and skin box
        int playerW = narrow ? 140 : 155;
        setWidth(root.findViewById(R.id.stellar_player_card), (int) (playerW * d));
        setHeight(root.findViewById(R.id.stellar_skin_box), (int) ((narrow ? 100 : 115) * d));
        View skinGlow = root.findViewById(R.id.stellar_skin_glow);
        setWidth(skinGlow, (int) ((narrow ? 115 : 135) * d));
        setHeight(skinGlow, (int) ((narrow ? 100 : 115) * d));
        setTextSp(root.findViewById(R.id.stellar_player_name), narrow ? 16f : 17f);
        // On narrow screens the ONLINE card stacks under the player card with
        // the same width and compacted contents; otherwise it keeps a fixed width.
        View onlineCard = root.findViewById(R.id.stellar_status_card);
        LinearLayout side = root.findViewById(R.id.stellar_side);
        // Narrow screens turn the side row vertical. The card's layout params are cast to
        // MarginLayoutParams, so its parent must supply that type.
        if (narrow && side != null && onlineCard != null) {
            side.setOrientation(LinearLayout.VERTICAL);
            ViewGroup.MarginLayoutParams lp =
                    (ViewGroup.MarginLayoutParams) onlineCard.getLayoutParams();
            lp.width = (int) (playerW * d);
            lp.setMarginStart(0);
            lp.topMargin = (int) (8 * d);
            onlineCard.setLayoutParams(lp);
            int pad = (int) (10 * d);
            onlineCard.setPadding(pad, pad, pad, pad);
            compactStatus(onlineCard, d); // leaner versions inside it
        } else setWidth(onlineCard, (int) (175 * d));
    }

    /** Reduces icons and text inside the status card (tight space). */
    private static void compactStatus(View v, float d) {
        // Walks the whole subtree depth first, applying the row, icon and text rules to each view.
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            // Horizontal rows with a fixed height get shorter; nested children
            // are handled by the recursion below.
            if (group instanceof android.widget.LinearLayout
                    && ((android.widget.LinearLayout) group).getOrientation()
                    == android.widget.LinearLayout.HORIZONTAL
                    && group.getLayoutParams() != null
                    && group.getLayoutParams().height > 0)
                setHeight(group, (int) (32 * d));
            for (int i = 0; i < group.getChildCount(); i++)
                compactStatus(group.getChildAt(i), d);
        } else if (v instanceof android.widget.ImageView
                && v.getLayoutParams() != null
                && v.getLayoutParams().width == (int) (20 * d + 0.5f)) {
            // 20dp icons drop to 16dp.
            int r = (int) (16 * d);
            // Example: at density 2, an icon 40px wide matches 20dp ((int)(40.5) = 40) and becomes
            // a 32px square.
            setWidth(v, r);
            setHeight(v, r);
        }
        // A separate if rather than part of the chain above, so text views are shrunk whether or
        // not an earlier rule matched.
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Converts the current pixel size back to sp. Example: 14sp → 12sp; 13sp → 12sp (11 is
            // raised to the floor); 18sp → 16sp. Sizes of 12.5sp and below are left alone.
            float sp = t.getTextSize() / v.getResources().getDisplayMetrics().scaledDensity;
            if (sp > 12.5f) t.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP,
                    Math.max(12f, sp - 2f));
            ViewGroup.LayoutParams tlp = t.getLayoutParams();
            if (tlp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) tlp;
                // Start margins above 6dp are clamped to 6dp; smaller ones stay as they are.
                if (mlp.getMarginStart() > (int) (6 * d)) {
                    mlp.setMarginStart((int) (6 * d));
                    t.setLayoutParams(mlp);
                }
            }
        }
    }

    /**
     * A null view is ignored, but the view must already have layout params.
     */
    private static void setWidth(View v, int px) {
        if (v == null) return;
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.width = px; v.setLayoutParams(lp);
    }

    private static void setHeight(View v, int px) {
        if (v == null) return;
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.height = px; v.setLayoutParams(lp);
    }

    /** Height that grows with content but never below {@code minPx} (hero). */
    private static void setMinHeight(View v, int minPx) {
        // Unlike setWidth and setHeight, this skips views without layout params.
        if (v == null || v.getLayoutParams() == null) return;
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        v.setLayoutParams(lp);
        v.setMinimumHeight(minPx);
    }

    /**
     * Anything that is not a TextView, including null, is ignored. Buttons qualify because they
     * extend TextView.
     */
    private static void setTextSp(View v, float sp) {
        if (v instanceof TextView) ((TextView) v)
                .setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /**
     * One-shot prompt for the microphone permission, asked once per install.
     */
    private void maybeAskMicrophone() {
        // Runs only inside LauncherActivity, which supplies the permission helpers used below.
        if (!(getActivity() instanceof net.telvira.pojavlaunch.LauncherActivity)) return;
        net.telvira.pojavlaunch.LauncherActivity activity =
                (net.telvira.pojavlaunch.LauncherActivity) getActivity();
        // When checkForMicrophonePermission returns true, nothing happens and the asked flag stays
        // unset.
        if (activity.checkForMicrophonePermission()) return;
        android.content.SharedPreferences sp = activity.getSharedPreferences("stellar",
                android.content.Context.MODE_PRIVATE);
        if (sp.getBoolean("mic_asked", false)) return;
        // The flag is written before the dialog shows, so dismissing it or choosing "later" still
        // counts as asked.
        sp.edit().putBoolean("mic_asked", true).apply();
        new AlertDialog.Builder(activity)
                .setTitle(R.string.stellar_mic_title)
                .setMessage(R.string.stellar_mic_message)
                .setPositiveButton(R.string.stellar_mic_allow,
                        (d, w) -> activity.askForMicrophonePermission(null))
                .setNegativeButton(R.string.stellar_later, null)
                .show();
    }
}
