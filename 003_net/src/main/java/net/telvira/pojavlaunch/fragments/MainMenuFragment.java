/*
 * Drives the launcher's home screen: it paints the hero card, status chips and two-line feature
 * tiles from the selected profile and the phone's tier, then routes each button to a launch,
 * setup, shader, benchmark, update or diagnosis flow. Long work goes through runJob, which runs it
 * on one shared background thread behind a blocking progress dialog and refreshes the screen on
 * the main thread when it ends. Every launch path ends by setting launch_game to true through
 * ExtraCore. Before the usual checks, play() and onResume() both hand control to an active
 * GlintModDoctor search. Invite polling runs on a main-thread handler only between onResume and
 * onPause.
 */
package net.telvira.pojavlaunch.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.kdt.mcgui.mcVersionSpinner;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.telvira.pojavlaunch.CustomControlsActivity;
import net.telvira.pojavlaunch.PojavProfile;
import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.extra.ExtraCore;
import net.telvira.pojavlaunch.glint.GlintBattery;
import net.telvira.pojavlaunch.glint.GlintDoctor;
import net.telvira.pojavlaunch.glint.GlintLink;
import net.telvira.pojavlaunch.glint.GlintModDoctor;
import net.telvira.pojavlaunch.glint.GlintPlayDialogs;
import net.telvira.pojavlaunch.glint.GlintSetup;
import net.telvira.pojavlaunch.glint.GlintShaders;
import net.telvira.pojavlaunch.glint.GlintSync;
import net.telvira.pojavlaunch.glint.GlintTune;
import net.telvira.pojavlaunch.glint.GlintUpdater;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;
import net.telvira.pojavlaunch.progresskeeper.ProgressKeeper;
import net.telvira.pojavlaunch.value.MinecraftAccount;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;
import net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile;

import org.json.JSONObject;

/**
 * Glint's home screen: launch the game, tune the phone, manage shaders,
 * adjust on-screen controls, share logs and handle updates.
 */
public class MainMenuFragment extends Fragment {

    public static final String TAG = "MainMenuFragment";

    /**
     * Static, so it is shared by every instance of this screen: setup jobs, shader jobs, downloads
     * and update checks all queue on one thread and run one at a time, never in parallel.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private mcVersionSpinner mVersionSpinner;
    private Button mUpdatesButton;
    private Button mShadersButton;
    private Button mPhoneButton;
    private TextView mTitle;
    private TextView mEyebrow;
    private TextView mChipVersion;
    private TextView mChipTier;
    private TextView mChipShaders;
    /**
     * Set by runJob while a job runs and cleared on the main thread when it ends; runJob refuses a
     * second job while it is set.
     */
    private boolean mBusy;
    /**
     * Bound to the main looper, so the invite check runs on the UI thread and may touch views and
     * dialogs directly.
     */
    private final Handler mInviteTimer = new Handler(Looper.getMainLooper());
    /**
     * Runs for the first time 3 s after onResume, then every 20 s. mPlayHost is declared further
     * down but is only read when run() executes, after construction has finished.
     */
    private final Runnable mInviteCheck = new Runnable() {
        @Override public void run() {
            if (!isAdded()) return; // the screen is gone, stop polling
            // With no signed-in name, invites are skipped for this round, but polling goes on, so
            // a later sign-in is picked up on the next round.
            if (!playerName().isEmpty()) {
                GlintPlayDialogs.checkInvites(requireActivity(), mPlayHost);
            }
            // The runnable reschedules itself, so the chain only ends when onPause removes it or
            // isAdded() turns false.
            mInviteTimer.postDelayed(this, 20_000);
        }
    };

    public MainMenuFragment() {
        super(R.layout.fragment_launcher);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Button newsButton = view.findViewById(R.id.news_button);
        mUpdatesButton = view.findViewById(R.id.discord_button); // repurposed: Updates
        Button controlsButton = view.findViewById(R.id.custom_control_button);
        Button importButton = view.findViewById(R.id.install_jar_button);
        Button logsButton = view.findViewById(R.id.share_logs_button);
        Button filesButton = view.findViewById(R.id.open_files_button);
        mShadersButton = view.findViewById(R.id.glint_shaders_button);
        mPhoneButton = view.findViewById(R.id.glint_phone_button);
        ImageButton profilesButton = view.findViewById(R.id.edit_profile_button);
        Button playButton = view.findViewById(R.id.play_button);
        mVersionSpinner = view.findViewById(R.id.mc_version_spinner);
        mTitle = view.findViewById(R.id.glint_title);
        mEyebrow = view.findViewById(R.id.glint_eyebrow);
        mChipVersion = view.findViewById(R.id.glint_chip_version);
        mChipTier = view.findViewById(R.id.glint_chip_tier);
        mChipShaders = view.findViewById(R.id.glint_chip_shaders);

        // Clip the hero to its rounded corners.
        View hero = view.findViewById(R.id.glint_hero);
        // Converts 16 dp to pixels, for example 16 × 2.75 = 44 px on a 2.75-density screen. The
        // value is captured once, so the outline never reads resources during layout.
        final float radius = 16 * getResources().getDisplayMetrics().density;
        hero.setOutlineProvider(new ViewOutlineProvider() {
            @Override public void getOutline(View v, Outline outline) {
                // Reads the view's size each time the outline is asked for, so the rounded clip
                // follows later size changes.
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        hero.setClipToOutline(true);

        // Play with friends: join with a code or get invited.
        Button playWithFriends = view.findViewById(R.id.glint_play_button);
        tile(playWithFriends, "Play with friends",
                "Join with a code, or get called in");
        playWithFriends.setOnClickListener(v ->
                GlintPlayDialogs.show(requireActivity(), mPlayHost));

        // Feature tiles.
        tile(newsButton, "Glint setup", "Newest Minecraft, tuned");
        tile(controlsButton, "Controls", "Edit on-screen buttons");
        // The caption depends on pairing state at view creation time only; refresh() does not
        // update this tile.
        tile(importButton, "PC worlds", GlintSync.paired()
                ? "Synced with " + GlintSync.pcName() : "Same worlds as your PC");
        tile(filesButton, "Files", "Open the game folder");
        tile(logsButton, "Share log", "Send the last game log");
        tile(mUpdatesButton, "Updates", "Glint 0.4.0");

        newsButton.setOnClickListener(v -> confirmSetup());
        mShadersButton.setOnClickListener(v -> toggleShaders());
        mPhoneButton.setOnClickListener(v -> showPhone());
        // A false argument means a manual check, which reports "up to date" and errors that the
        // automatic check keeps silent.
        mUpdatesButton.setOnClickListener(v -> checkUpdates(false));
        controlsButton.setOnClickListener(v -> startActivity(new Intent(requireContext(),
                CustomControlsActivity.class)));
        importButton.setOnClickListener(v -> Tools.swapFragment(requireActivity(),
                GlintWorldsFragment.class, "GlintWorlds", null));
        // The profile editor is owned by the spinner; when this screen resumes, syncSpinner
        // re-reads the profile list.
        profilesButton.setOnClickListener(v -> mVersionSpinner.openProfileEditor(requireActivity()));
        logsButton.setOnClickListener(v -> Tools.shareLog(requireContext()));
        // getCurrentProfileDirectory is evaluated on each click, so the folder follows the profile
        // selected at that moment.
        filesButton.setOnClickListener(v -> Tools.openPath(v.getContext(),
                getCurrentProfileDirectory(), false));
        playButton.setOnClickListener(v -> play());

        // Passes false here, while the phone sheet's "Apply recommended" passes true, which lets
        // applyLauncherDefaults tell an automatic pass from a user request.
        GlintTune.applyLauncherDefaults(requireContext(), false);
        // The listener field keeps a strong reference, which matters because SharedPreferences
        // keeps its listeners only weakly; registration is paired with the unregister in
        // onDestroyView.
        LauncherPreferences.DEFAULT_PREF.registerOnSharedPreferenceChangeListener(mPrefListener);

        // Quietly look for a Glint update when one is due.
        if (LauncherPreferences.DEFAULT_PREF.getBoolean("glintAutoUpdate", true)
                && GlintUpdater.dueForAutoCheck()) {
            // Runs quietly: a skipped version or a network error shows nothing unless an update is
            // actually offered.
            checkUpdates(true);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view goes away, so a later preference change cannot call
        // refresh() on a screen without views.
        LauncherPreferences.DEFAULT_PREF.unregisterOnSharedPreferenceChangeListener(mPrefListener);
        super.onDestroyView();
    }

    // ---- Tiles / surface ----

    /** Bold label + discreet description, two lines. */
    private void tile(@NonNull Button button, @NonNull String label, @NonNull String caption) {
        // The label sits on the first line and the caption on the second; the caption span starts
        // right after the newline. For "Files" that start is 6, since five characters plus the
        // newline come first.
        SpannableStringBuilder text = new SpannableStringBuilder(label).append("\n");
        int start = text.length();
        text.append(caption);
        // Both spans cover only the caption, so the label keeps the button's own size and color
        // while the caption is drawn at 80 % size in the tertiary text color.
        text.setSpan(new RelativeSizeSpan(0.80f), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.glint_text3)),
                start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        button.setText(text);
    }

    /**
     * Any RuntimeException from loading profiles is turned into null, so every caller treats a
     * broken or missing profile store like having no profile.
     */
    @Nullable
    private MinecraftProfile currentProfile() {
        try {
            return LauncherProfiles.getCurrentProfile();
        } catch (RuntimeException ignored) {
            return null;
        }
    }

    /** Repaints the hero card and chips from the current profile + tier. */
    private void refresh() {
        // Called from the preference listener and from job callbacks, which can arrive after the
        // view is gone; without this guard the chip fields would be written after the view was
        // destroyed.
        if (getView() == null) return;
        MinecraftProfile profile = currentProfile();
        GlintTune.Tier tier = GlintTune.tier(requireContext());
        mChipTier.setText(tier.label + " tier");
        // A positive estimate from GlintLink wins; otherwise the tile shows RAM rounded to the
        // nearest GB by adding 512 MB before integer division, so 7680 MB becomes (7680 + 512) /
        // 1024 = 8 GB.
        int mins = GlintLink.estimatedPlayMinutes(requireContext());
        tile(mPhoneButton, "Your phone", tier.label + " tier · "
                + (mins > 0 ? "≈ " + GlintBattery.format(mins) + " of play"
                : (GlintTune.totalRamMb(requireContext()) + 512) / 1024 + " GB RAM"));

        // With no profile the shader chip is hidden, and the shader tile tells the user a setup
        // profile is needed, matching the guard in toggleShaders.
        if (profile == null) {
            mTitle.setText("Glint");
            mEyebrow.setText("TAP GLINT SETUP TO START");
            mChipVersion.setText("no profile");
            mChipShaders.setVisibility(View.GONE);
            tile(mShadersButton, "Shaders", "Needs a Glint setup profile");
            return;
        }

        // Called on every repaint that has a profile, before any version or shader state is read.
        GlintSetup.adoptTouchLayout(requireContext(), profile);
        String game = GlintShaders.fabricGameVersion(profile);
        // An empty or null profile name falls back to the raw version id.
        mTitle.setText(profile.name != null && !profile.name.isEmpty()
                ? profile.name : profile.lastVersionId);
        mEyebrow.setText(profile.lastUsed != null
                ? "LAST PLAYED · READY" : "READY FOR ITS FIRST LAUNCH");
        // The version chip tries the Fabric game version first, then the version id, then the word
        // "latest".
        mChipVersion.setText(game != null ? game + " · Fabric"
                : profile.lastVersionId != null ? profile.lastVersionId : "latest");

        // The chip and the tile map the same three modes. Any value other than FULL or LITE reads
        // as off.
        GlintShaders.Mode mode = GlintShaders.mode(profile);
        mChipShaders.setVisibility(View.VISIBLE);
        mChipShaders.setText(mode == GlintShaders.Mode.FULL ? "SelneFen Full"
                : mode == GlintShaders.Mode.LITE ? "SelneFen Lite" : "Shaders off");
        tile(mShadersButton, "Shaders", mode == GlintShaders.Mode.FULL
                ? "SelneFen Full · experimental"
                : mode == GlintShaders.Mode.LITE ? "SelneFen Lite · on" : "Off · tap to choose");
    }

    /** "26.2" style game version of a profile, or null when unknown. */
    @Nullable
    private static String gameVersionOf(@Nullable MinecraftProfile profile) {
        // A known Fabric game version wins. Otherwise a dotted number bounded by string edges or
        // hyphens is taken from the version id: "1.21.4" yields "1.21.4", "custom-26.2" yields
        // "26.2", and an id with no such number yields null.
        if (profile == null || profile.lastVersionId == null) return null;
        String id = profile.lastVersionId;
        String fabric = GlintShaders.fabricGameVersion(profile);
        if (fabric != null) return fabric;
        Matcher m = Pattern
                .compile("(?:^|-)((?:1\\.)?\\d+\\.\\d+(?:\\.\\d+)?)(?:$|-)").matcher(id);
        return m.find() ? m.group(1) : null;
    }

    // ---- Actions ----

    private void play() {
        // A null profile is passed on as is: gameVersionOf returns null for it, which skips the
        // version warning and goes straight to launchChecked.
        MinecraftProfile profile = currentProfile();
        // The Mod Doctor takes over every launch while it searches.
        if (GlintModDoctor.active(profile)) {
            // While a search is running, Play continues that search instead of starting a normal
            // launch.
            continueModDoctor(profile);
            return;
        }
        String version = gameVersionOf(profile);
        // The warning appears only when compareVersions ranks the version above "26.2". "Try
        // anyway" still goes through launchChecked, so the mod checks below are never skipped.
        if (version != null && GlintSetup.compareVersions(version, "26.2") > 0) {
            new AlertDialog.Builder(requireContext())
                    .setTitle("Minecraft " + version + " isn't supported on phones yet")
                    .setMessage("This version uses a new graphics system that phone renderers"
                            + " can't run yet, so it will most likely crash on start.\n\n"
                            + "Glint setup makes a 26.2 profile that works.")
                    .setPositiveButton("Run Glint setup", (d, w) -> confirmSetup())
                    .setNeutralButton("Try anyway", (d, w) -> launchChecked())
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            return;
        }
        launchChecked();
    }

    private void launchChecked() {
        // Make sure the profile's companion mods are in place before launching.
        GlintSetup.ensureCompanions(requireContext(), currentProfile());
        // The warning is skipped once the sodium_override preference is true. If the dialog is
        // dismissed without a button, nothing launches.
        if (Tools.hasMods("sodium") && !LauncherPreferences.DEFAULT_PREF.getBoolean("sodium_override", false)) {
            new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.sodium_warning_title)
                    .setMessage(R.string.sodium_warning_message)
                    .setPositiveButton("Play anyway", (d, w) -> ExtraCore.setValue("launch_game", true))
                    .setNeutralButton(R.string.delete_sodium, (d, w) -> {
                        // The mods are deleted before launch_game is set, so the launch starts
                        // without them.
                        Tools.deleteSodiumMods();
                        ExtraCore.setValue("launch_game", true);
                    })
                    .show();
            return;
        }
        // The common end of every launch path in this class: play, the mod warning buttons and
        // launchModTest all set this same value.
        ExtraCore.setValue("launch_game", true);
    }

    /** Runs long work behind a non-cancelable progress dialog and reports failure in a dialog. */
    private void runJob(@NonNull String title, @NonNull Job job) {
        // Also refuses while ProgressKeeper reports any running task, so a job here never overlaps
        // a task started elsewhere in the launcher.
        if (mBusy || ProgressKeeper.getTaskCount() > 0) {
            Toast.makeText(requireContext(), R.string.tasks_ongoing, Toast.LENGTH_LONG).show();
            return;
        }
        mBusy = true;
        // Captured on the main thread, because the worker's callback needs it after the fragment
        // may have been detached.
        Activity activity = requireActivity();

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        // The padding is 20 dp at the sides and half of that at the top, with none at the bottom.
        int pad = (int) (20 * getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad / 2, pad, 0);
        TextView status = new TextView(activity);
        status.setTextColor(getResources().getColor(R.color.secondary_text));
        ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        content.addView(status);
        content.addView(bar);

        // Not cancelable, so the user cannot back out of a job that keeps running on the worker
        // thread.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title).setView(content).setCancelable(false).show();
        Handler ui = new Handler(Looper.getMainLooper());
        // The job calls the listener from the worker thread; each update is posted to the main
        // looper before it touches the status text or the bar.
        GlintSetup.Listener listener = (message, percent) -> ui.post(() -> {
            status.setText(message);
            bar.setProgress(percent);
        });

        WORKER.execute(() -> {
            String note = null;
            Exception error = null;
            try {
                // A job returns an optional message or throws. Any Exception is caught and shown
                // as a dialog, so a failure never ends the worker thread silently.
                note = job.run(listener);
            } catch (Exception e) {
                error = e;
            }
            final String resultNote = note;
            final Exception resultError = error;
            ui.post(() -> {
                // Cleared before the isAdded check, so a job that ends after the screen is gone
                // still lets this instance accept new jobs.
                mBusy = false;
                // Dismissed before the isAdded check so the dialog is closed even if the screen
                // went away during the job, unless its activity's window is already destroyed.
                if (dialog.isShowing() && !activity.isDestroyed()) dialog.dismiss();
                if (!isAdded()) return;
                // The spinner is synced before refresh, so the new profile list is already in
                // place when the card is repainted after a job such as setup.
                syncSpinner();
                refresh();
                if (resultError != null) {
                    new AlertDialog.Builder(requireContext())
                            .setTitle("That didn't work")
                            .setMessage(resultError.getMessage() != null
                                    ? resultError.getMessage() : resultError.toString())
                            .setPositiveButton(android.R.string.ok, null)
                            .show();
                } else if (resultNote != null && !resultNote.isEmpty()) {
                    Toast.makeText(requireContext(), resultNote, Toast.LENGTH_LONG).show();
                }
            });
        });
    }

    /**
     * The contract for runJob's work: it runs on the worker thread, reports progress through the
     * listener, and its return value or exception decides the closing toast or dialog.
     */
    private interface Job {
        /** Returns an optional toast message; throw to report failure. */
        String run(@NonNull GlintSetup.Listener listener) throws Exception;
    }

    private void confirmSetup() {
        // The tier is read once, so the setup summary shows the same tier, memory and view
        // distance that the phone sheet reports.
        GlintTune.Tier tier = GlintTune.tier(requireContext());
        new AlertDialog.Builder(requireContext())
                .setTitle("Glint setup")
                .setMessage("Glint will make a new profile with:\n\n"
                        + "• The newest Minecraft verified to run on phones\n"
                        + "• TouchController: comfortable in-game touch controls, with"
                        + " a clean Glint layout\n"
                        + "• Mobile performance pack (Lithium, FerriteCore, ModernFix,"
                        + " EntityCulling, Dynamic FPS)\n"
                        + "• SelneFen Lite shaders and SelneFen Boost: steady frames,"
                        + " heat control, benchmark\n"
                        + "• Settings for your phone: " + tier.label + " tier, "
                        + GlintTune.memoryFor(requireContext()) + " MB for Java, "
                        + tier.renderDistance + " chunk view distance\n\n"
                        + "The game itself downloads when you press Play.")
                .setPositiveButton("Set it up", (d, w) -> runJob("Glint setup", listener -> {
                    // Gets the application context, which stays valid while the job runs on the
                    // worker even if the screen goes away.
                    GlintSetup.Result result = GlintSetup.run(
                            requireContext().getApplicationContext(), listener);
                    // The toast names the installed game version and, when some items could not be
                    // installed, lists them comma-separated, for example "(not available yet: A,
                    // B)".
                    return "Ready: Glint " + result.gameVersion
                            + (result.skipped.isEmpty() ? "" : " (not available yet: "
                            + TextUtils.join(", ", result.skipped) + ")");
                }))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Single-choice sheet: off / SelneFen Lite / SelneFen Full. */
    private void toggleShaders() {
        // Shader state lives on the profile, so without one the sheet only explains that setup
        // comes first.
        MinecraftProfile profile = currentProfile();
        if (profile == null) {
            new AlertDialog.Builder(requireContext()).setTitle("Shaders")
                    .setMessage("Tap Glint setup first, then come back here.")
                    .setPositiveButton(android.R.string.ok, null).show();
            return;
        }
        // Both support flags are computed once, before the sheet opens, and the Apply handler
        // checks against them.
        boolean liteOk = GlintShaders.liteSupported(profile);
        boolean fullOk = GlintShaders.fabricGameVersion(profile) != null;
        String[] labels = {
                "Off",
                "SelneFen Lite · recommended\nWarm light, soft haze, moonlit nights."
                        + " Almost no FPS cost.",
                "SelneFen Full · experimental\nThe full Iris pack: bloom, god rays,"
                        + " water. Needs a strong phone."
        };
        // The labels must stay in the order of GlintShaders.Mode's constants: ordinal() picks the
        // first checked item and values()[which] maps the choice back. A one-item array holds the
        // choice, because a lambda can only capture effectively final locals.
        int[] selected = { GlintShaders.mode(profile).ordinal() };
        new AlertDialog.Builder(requireContext())
                .setTitle("Shaders")
                .setSingleChoiceItems(labels, selected[0],
                        (d, which) -> selected[0] = which)
                .setPositiveButton("Apply", (d, w) -> {
                    GlintShaders.Mode mode = GlintShaders.Mode.values()[selected[0]];
                    // Choosing a mode the profile can't run points to the fix instead
                    // of silently doing nothing.
                    if (mode == GlintShaders.Mode.LITE && !liteOk) {
                        toast("SelneFen Lite needs Minecraft 26.2. Glint setup makes one.");
                        return;
                    }
                    if (mode == GlintShaders.Mode.FULL && !fullOk) {
                        toast("SelneFen Full needs a Fabric profile. Glint setup makes one.");
                        return;
                    }
                    // Full does not run a job here; it opens the quality picker, and that picker
                    // runs the job.
                    if (mode == GlintShaders.Mode.FULL) {
                        chooseFullQuality(profile);
                        return;
                    }
                    runJob("Shaders", listener -> {
                        // Full is turned off first whenever it is on, so switching to Lite or to
                        // Off never leaves Full and Lite active together.
                        if (GlintShaders.isEnabled(profile)) GlintShaders.disable(profile);
                        if (mode == GlintShaders.Mode.LITE) {
                            GlintShaders.enableLite(
                                    requireContext().getApplicationContext(), profile);
                            return "SelneFen Lite on";
                        }
                        // The Off path also turns Lite off, so Off always leaves both modes
                        // disabled.
                        GlintShaders.disableLite(profile);
                        return "Shaders off";
                    });
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void chooseFullQuality(@NonNull MinecraftProfile profile) {
        // labels and keys are parallel arrays: the checked index picks the key sent to
        // GlintShaders.enable. It starts at 0, so "Turn on" without a tap means POTATO.
        String[] labels = { "Potato (fastest)", "Low", "Medium", "High" };
        String[] keys = { "POTATO", "LOW", "MEDIUM", "HIGH" };
        int[] picked = { 0 };
        new AlertDialog.Builder(requireContext())
                .setTitle("SelneFen Full · experimental")
                .setSingleChoiceItems(labels, 0, (d, which) -> picked[0] = which)
                .setPositiveButton("Turn on", (d, w) -> runJob("Turning on SelneFen Full",
                        listener -> {
                            // Lite is turned off before Full is turned on, the mirror of the order
                            // in toggleShaders.
                            GlintShaders.disableLite(profile);
                            // Takes the job's listener, so the progress dialog shows enable's own
                            // steps.
                            GlintShaders.enable(requireContext().getApplicationContext(),
                                    profile, keys[picked[0]], listener);
                            return "SelneFen Full on. If the game looks wrong, switch"
                                    + " to SelneFen Lite here.";
                        }))
                .setNeutralButton("About", (d, w) -> new AlertDialog.Builder(requireContext())
                        .setTitle("SelneFen Full")
                        .setMessage("Full needs Sodium and Iris, which don't work with"
                                + " every phone GPU. If the game crashes or looks wrong,"
                                + " pick SelneFen Lite or Off here and Glint puts"
                                + " everything back.")
                        .setPositiveButton(android.R.string.ok, null)
                        .show())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void toast(@NonNull String message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
    }

    private void showPhone() {
        GlintTune.Tier tier = GlintTune.tier(requireContext());
        MinecraftProfile profile = currentProfile();
        // The sheet shows current settings next to the tier's recommendations. Apply writes the
        // recommended values and repaints, and the benchmark button arms a test run.
        StringBuilder text = new StringBuilder();
        text.append("Chip: ").append(GlintTune.chipName()).append("\n")
                .append("RAM: ").append(GlintTune.totalRamMb(requireContext())).append(" MB · ")
                .append(Runtime.getRuntime().availableProcessors()).append(" cores\n\n")
                .append("Now:\n")
                .append("• 3D resolution: ")
                .append(Math.round(LauncherPreferences.PREF_SCALE_FACTOR * 100))
                .append("% (recommended ").append(tier.renderScale).append("%)\n")
                .append("• Java memory: ").append(LauncherPreferences.PREF_RAM_ALLOCATION)
                .append(" MB\n")
                .append("• Steady clocks: ")
                .append(LauncherPreferences.PREF_SUSTAINED_PERFORMANCE ? "on" : "off")
                .append(" · fast cores: ")
                .append(LauncherPreferences.PREF_BIG_CORE_AFFINITY ? "on" : "off").append("\n")
                .append("• New worlds: ").append(tier.renderDistance)
                .append(" chunks, 60 FPS cap, heat governor\n");

        // Without a profile there is no game folder, so the benchmark section falls back to the
        // hint text.
        JSONObject bench = profile == null
                ? null : GlintLink.lastBenchmark(Tools.getGameDirPath(profile));
        if (bench != null) {
            // The timestamp's 'T' becomes a space, and the text is cut to its first 16 characters.
            String when = bench.optString("time", "").replace('T', ' ');
            if (when.length() > 16) when = when.substring(0, 16);
            text.append("\nLast benchmark (").append(when).append("):\n")
                    .append("• ").append(Math.round(bench.optDouble("avgFps")))
                    .append(" FPS average, ")
                    .append(Math.round(bench.optDouble("low1Fps"))).append(" FPS 1% low\n")
                    .append("• ").append(bench.optInt("stutters")).append(" stutters")
                    .append(" · view ").append(bench.optInt("renderDistance"))
                    .append(" chunks");
            // Both headroom values default to -1 and the heat part is printed only when both are
            // present. Fractions become percents: 0.85 and 0.62 print as "heat 85→62%".
            double start = bench.optDouble("headroomStart", -1);
            double end = bench.optDouble("headroomEnd", -1);
            if (start >= 0 && end >= 0) {
                text.append(" · heat ").append(Math.round(start * 100))
                        .append("→").append(Math.round(end * 100)).append("%");
            }
            text.append("\n");
        } else {
            text.append("\nRun the benchmark to measure this phone: 60 seconds in your"
                    + " world, camera turning slowly.\n");
        }

        new AlertDialog.Builder(requireContext())
                .setTitle("Your phone · " + tier.label + " tier")
                .setMessage(text.toString())
                .setPositiveButton("Apply recommended", (d, w) -> {
                    // Passes true, unlike the false pass in onViewCreated. The chips are repainted
                    // right away so the tier tile shows the new values.
                    GlintTune.applyLauncherDefaults(requireContext(), true);
                    refresh();
                    toast("Recommended settings applied");
                })
                .setNeutralButton("Run benchmark", (d, w) -> runBenchmark())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Arms a one-shot benchmark for the next launch, then starts the game. */
    private void runBenchmark() {
        MinecraftProfile profile = currentProfile();
        // Needs a profile whose Fabric game version is exactly "26.2"; any other version or a
        // non-Fabric profile is refused with a toast.
        if (profile == null || !"26.2".equals(GlintShaders.fabricGameVersion(profile))) {
            toast("The benchmark needs a Glint setup profile (Minecraft 26.2).");
            return;
        }
        new AlertDialog.Builder(requireContext())
                .setTitle("Benchmark")
                .setMessage("The game starts. Open any world: 10 seconds after it loads,"
                        + " the camera turns one full circle in 60 seconds while Glint"
                        + " measures every frame. Don't touch the screen.\n\n"
                        + "You can also start it any time from the pause menu"
                        + " (Benchmark, top left).")
                .setPositiveButton("Start", (d, w) -> {
                    try {
                        File gameDir = Tools.getGameDirPath(profile);
                        // The request is written into the profile's game folder before launch. If
                        // that fails, the IOException message is toasted and nothing launches.
                        GlintLink.requestBenchmark(gameDir);
                    } catch (IOException e) {
                        toast(e.getMessage());
                        return;
                    }
                    // Goes through play(), so an active mod search, the version warning and the
                    // mod checks all still apply to a benchmark launch.
                    play();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void checkUpdates(boolean quiet) {
        // The activity and handler are taken on the main thread, before the network check moves to
        // the worker.
        Activity activity = requireActivity();
        Handler ui = new Handler(Looper.getMainLooper());
        WORKER.execute(() -> {
            try {
                GlintUpdater.Update update = GlintUpdater.check();
                ui.post(() -> {
                    // The result can arrive after the screen has left; in that case it is dropped.
                    if (!isAdded()) return;
                    if (update == null) {
                        if (!quiet) {
                            Toast.makeText(activity, "Glint 0.4.0 is up to date",
                                    Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    // Only the quiet check honors a skipped version; a manual tap on Updates still
                    // offers it.
                    if (quiet && GlintUpdater.skipped(update)) return;
                    // The Updates tile changes to show the pending version before the dialog
                    // opens, so it stays visible after "Later".
                    tile(mUpdatesButton, "Update ready",
                            "Glint " + update.versionName + " · tap to install");
                    new AlertDialog.Builder(activity)
                            .setTitle("Glint " + update.versionName + " is ready")
                            .setMessage(update.notes.isEmpty()
                                    ? "A new version of Glint is available." : update.notes)
                            .setPositiveButton("Update", (d, w) -> installUpdate(update))
                            .setNeutralButton("Skip this version",
                                    (d, w) -> GlintUpdater.skip(update))
                            .setNegativeButton("Later", null)
                            .show();
                });
            } catch (Exception e) {
                // Errors from a quiet check are dropped; a manual check shows the exception
                // message as a toast.
                if (!quiet) ui.post(() -> {
                    if (isAdded()) Toast.makeText(activity, e.getMessage(),
                            Toast.LENGTH_LONG).show();
                });
            }
        });
    }

    private void installUpdate(@NonNull GlintUpdater.Update update) {
        Activity activity = requireActivity();
        // Without the install permission no download starts; the user is asked to grant it and tap
        // Updates again.
        if (!GlintUpdater.canInstall(activity)) {
            Toast.makeText(activity, "Allow Glint to install apps, then tap Updates again",
                    Toast.LENGTH_LONG).show();
            return;
        }
        // A one-slot array carries the downloaded file out of the lambda, which cannot assign to a
        // local variable.
        final File[] downloaded = new File[1];
        runJob("Downloading Glint " + update.versionName, listener -> {
            downloaded[0] = GlintUpdater.download(activity, update, (done, total) -> {
                // Percent uses long arithmetic before the cast: 15 MB of 60 MB gives 15,728,640 ×
                // 100 / 62,914,560 = 25. Sizes are whole MB by integer division. With an unknown
                // total (zero or less) the bar stays at 0 and only the downloaded size is shown.
                int pct = total > 0 ? (int) (done * 100 / total) : 0;
                listener.step(done / (1024 * 1024) + " MB"
                        + (total > 0 ? " of " + total / (1024 * 1024) + " MB" : ""), pct);
            });
            // The install is posted to the main looper before runJob posts its own result, so it
            // runs first, and the progress dialog closes after it.
            new Handler(Looper.getMainLooper()).post(
                    () -> GlintUpdater.install(activity, downloaded[0]));
            // An empty note means no toast after the download.
            return "";
        });
    }

    private File getCurrentProfileDirectory() {
        String selected = LauncherPreferences.DEFAULT_PREF.getString("currentProfile", null);
        // A missing or invalid selection falls back to the default game folder, and so does a key
        // with no matching profile.
        if (!Tools.isValidString(selected)) return new File(Tools.DIR_GAME_NEW);
        // Profiles are reloaded before the lookup, so a profile created since the last load is
        // found.
        LauncherProfiles.load();
        MinecraftProfile profile = LauncherProfiles.mainProfileJson.profiles.get(selected);
        if (profile == null) return new File(Tools.DIR_GAME_NEW);
        return Tools.getGameDirPath(profile);
    }

    /** Re-reads profiles and points the spinner at the selected one. */
    private void syncSpinner() {
        // The profile list is reloaded first, so a profile made by a job can be resolved.
        mVersionSpinner.reloadProfiles();
        String selected = LauncherPreferences.DEFAULT_PREF.getString("currentProfile", "");
        int position = mVersionSpinner.getProfileAdapter().resolveProfileIndex(selected);
        // A negative index means the selected key is not in the adapter; the spinner's current
        // selection is then left unchanged.
        if (position >= 0) mVersionSpinner.setSelection(position);
    }

    // ---- Friends ----

    private final GlintPlayDialogs.Host mPlayHost = new GlintPlayDialogs.Host() {
        @Override public String playerName() {
            return MainMenuFragment.this.playerName();
        }
        @Override public String gameVersion() {
            return gameVersionOf(currentProfile());
        }
        @Override public void start() {
            play();
        }
    };

    private String playerName() {
        MinecraftAccount account = PojavProfile.getCurrentProfileContent(requireContext(), null);
        // Returns an empty string when there is no account or no username; the invite poll treats
        // that as signed out. Each "Demo." is removed from the name, so "Demo.Player1" becomes
        // "Player1".
        return account == null || account.username == null
                ? "" : account.username.replace("Demo.", "");
    }

    // ---- Mod Doctor ----

    /** Starts a guided search for the mod that crashes the game. */
    private void startModDoctor(@NonNull MinecraftProfile profile) {
        try {
            // A search can finish at once, in which case the result is shown without running any
            // test.
            GlintModDoctor.Step step = GlintModDoctor.start(profile);
            if (step.finished) showModResult(profile, step);
            else showModStep(profile, step);
        } catch (IOException e) {
            // A failure to start is only reported; unlike continueModDoctor, cancel is not called.
            toast(e.getMessage());
        }
    }

    private void continueModDoctor(@NonNull MinecraftProfile profile) {
        final GlintModDoctor.Step step;
        try {
            // Called when Play is pressed or the screen resumes during a search; onReturn gives
            // the next step, the final result, or null.
            step = GlintModDoctor.onReturn(profile);
        } catch (IOException e) {
            // A stalled search must never strand the profile: put the mods back.
            GlintModDoctor.cancel(profile);
            toast("Mod Doctor stopped: " + e.getMessage());
            return;
        }
        // With no step, the user picks between running the next test and cancelling. The dialog
        // cannot be dismissed, so one of the two always happens.
        if (step == null) {
            new AlertDialog.Builder(requireContext()).setTitle("Mod Doctor")
                    .setMessage("A search for a crashing mod is in progress. Run the next"
                            + " test, or stop and put all mods back.")
                    .setPositiveButton("Run test", (d, w) -> launchModTest(profile))
                    .setNegativeButton("Stop", (d, w) -> {
                        GlintModDoctor.cancel(profile);
                        toast("Mod Doctor stopped. All mods are back.");
                    })
                    .setCancelable(false).show();
            return;
        }
        if (step.finished) showModResult(profile, step);
        else showModStep(profile, step);
    }

    /** Explains one test and launches it; the game returning to Glint continues. */
    private void showModStep(@NonNull MinecraftProfile profile, @NonNull GlintModDoctor.Step step) {
        StringBuilder off = new StringBuilder();
        // At most six disabled mods are listed by name; with nine, six bullets are followed by
        // "and 3 more".
        for (int i = 0; i < step.offNames.size() && i < 6; i++) {
            off.append("• ").append(step.offNames.get(i)).append("\n");
        }
        if (step.offNames.size() > 6) {
            off.append("• and ").append(step.offNames.size() - 6).append(" more\n");
        }
        // Round 1 has no earlier test to report. Later rounds say whether the previous test
        // started or crashed.
        String result = step.round == 1 ? ""
                : step.lastStartedFine ? "Last test: the game started fine.\n\n"
                : "Last test: the game crashed.\n\n";
        new AlertDialog.Builder(requireContext())
                .setTitle("Mod Doctor · test " + step.round + " of about " + step.rounds)
                .setMessage(result + "This test runs without:\n" + off
                        + "\nPress Start test. The game opens, and closes by itself if it"
                        + " starts fine. If it crashes, come back to Glint.")
                .setPositiveButton("Start test", (d, w) -> launchModTest(profile))
                .setNegativeButton("Stop", (d, w) -> {
                    GlintModDoctor.cancel(profile);
                    toast("Mod Doctor stopped. All mods are back.");
                })
                .setCancelable(false).show();
    }

    private void launchModTest(@NonNull MinecraftProfile profile) {
        // The launch is marked before companions are checked and the game starts, so the search
        // state already counts this test when the screen resumes and continueModDoctor runs.
        GlintModDoctor.markLaunched(profile);
        GlintSetup.ensureCompanions(requireContext(), profile);
        ExtraCore.setValue("launch_game", true);
    }

    private void showModResult(@NonNull MinecraftProfile profile,
                               @NonNull GlintModDoctor.Step step) {
        GlintModDoctor.Mod culprit = step.culprit;
        // Three outcomes are told apart here: a group of mods with no single culprit, no culprit
        // at all, and one culprit.
        if (culprit == null && !step.group.isEmpty()) {
            // No single culprit: the crash comes from a group of mods that can
            // only be switched off together.
            StringBuilder names = new StringBuilder();
            for (GlintModDoctor.Mod mod : step.group) {
                names.append("• ").append(mod.name).append("  (").append(mod.file).append(")\n");
            }
            new AlertDialog.Builder(requireContext())
                    .setTitle("Mod Doctor · found the group")
                    .setMessage("The crash comes from one of these mods. They need each"
                            + " other, so they can only be switched off together:\n\n" + names
                            + "\nUpdate them, or remove them together. All your mods are back on.")
                    .setPositiveButton(android.R.string.ok, null)
                    .setNeutralButton("Find updates",
                            (d, w) -> startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://modrinth.com/mods?q="
                                            + Uri.encode(step.group.get(0).id)))))
                    .show();
            return;
        }
        // No culprit and an empty group means the crash happened with the user's mods switched
        // off.
        if (culprit == null) {
            new AlertDialog.Builder(requireContext())
                    .setTitle("Mod Doctor · not one of your mods")
                    .setMessage("The game crashed even with your mods switched off, so the"
                            + " cause is somewhere else: the world, the renderer, or Glint's"
                            + " own mods. All your mods are back on.\n\n"
                            + "Try another renderer in Settings \u2192 Graphics, or share"
                            + " the log so it can be looked at.")
                    .setPositiveButton(android.R.string.ok, null)
                    .setNeutralButton("Share log", (d, w) -> Tools.shareLog(requireContext()))
                    .show();
            return;
        }
        new AlertDialog.Builder(requireContext())
                .setTitle("Mod Doctor · found it")
                .setMessage(culprit.name + "\n" + culprit.file
                        + "\n\nThe game crashes when this mod is on and starts fine"
                        + " without it. A newer version may fix it, or it may not work"
                        + " with another of your mods.")
                .setPositiveButton("Keep it off", (d, w) -> {
                    try {
                        // A failed disable is reported in a toast, and the mod's state is left as
                        // GlintModDoctor left it.
                        GlintModDoctor.disable(profile, culprit);
                        toast(culprit.name + " is off. Press Play.");
                    } catch (IOException e) {
                        toast(e.getMessage());
                    }
                })
                .setNeutralButton("Find an update", (d, w) -> startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "https://modrinth.com/mods?q=" + Uri.encode(culprit.id)))))
                .setNegativeButton("Leave it on", null)
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Invites are polled only while the screen is visible; the isAdded() check
        // stops a stale callback from firing after the screen is gone.
        mInviteTimer.removeCallbacks(mInviteCheck);
        mInviteTimer.postDelayed(mInviteCheck, 3000);
        // The spinner and the card are synced on every resume, since profiles can change on other
        // screens or during a launch.
        syncSpinner();
        refresh();
        // Runs last, so any diagnosis or mod search dialog opens over an already repainted screen.
        runDoctor();
    }

    @Override
    public void onPause() {
        // Stops polling while the screen is not visible; onResume starts it again.
        mInviteTimer.removeCallbacks(mInviteCheck);
        super.onPause();
    }

    /** Refreshes the screen when the selected profile changes elsewhere. */
    private final SharedPreferences.OnSharedPreferenceChangeListener mPrefListener =
            (prefs, key) -> {
                // Only a change to the selected profile repaints; other preference keys are
                // ignored.
                if ("currentProfile".equals(key)) refresh();
            };

    // ---- Glint Doctor ----

    private void runDoctor() {
        MinecraftProfile profile = currentProfile();
        // Without a profile there is nothing to diagnose.
        if (profile == null) return;
        // The Mod Doctor owns the screen while it is searching.
        if (GlintModDoctor.active(profile)) {
            continueModDoctor(profile);
            return;
        }
        // A null result means no problem was found and no dialog opens.
        GlintDoctor.Diagnosis found = GlintDoctor.check(profile);
        if (found == null) return;
        // The Mod Doctor is only offered when SelneFen Boost is installed.
        if (found.fix == GlintDoctor.Fix.MOD_DOCTOR && !hasBoost(profile)) return;
        // For a mod search the positive button starts the search instead of applying a fix, and
        // the title prefix changes to match.
        boolean modDoctor = found.fix == GlintDoctor.Fix.MOD_DOCTOR;
        AlertDialog.Builder dialog = new AlertDialog.Builder(requireContext())
                .setTitle((modDoctor ? "Mod Doctor · " : "Glint Doctor · ") + found.title)
                .setMessage(found.message)
                .setPositiveButton(found.action, (d, w) -> {
                    if (modDoctor) {
                        startModDoctor(profile);
                        return;
                    }
                    try {
                        GlintDoctor.apply(requireContext().getApplicationContext(),
                                profile, found);
                        refresh();
                        // A NONE fix still runs apply and refresh, but shows no "Press Play"
                        // toast.
                        if (found.fix != GlintDoctor.Fix.NONE) {
                            toast("Done. Press Play to try again.");
                        }
                    } catch (IOException e) {
                        toast(e.getMessage());
                    }
                })
                .setNeutralButton("Share log", (d, w) -> Tools.shareLog(requireContext()));
        // A NONE diagnosis gets no "Not now" button, so the dialog offers only its action and
        // sharing the log.
        if (found.fix != GlintDoctor.Fix.NONE) {
            dialog.setNegativeButton("Not now", null);
        }
        dialog.show();
    }

    private static boolean hasBoost(@NonNull MinecraftProfile profile) {
        // The check only looks for the jar at mods/selnefen-boost.jar in the profile's game
        // folder; it does not read the file.
        return new File(Tools.getGameDirPath(profile), "mods/selnefen-boost.jar").exists();
    }
}
