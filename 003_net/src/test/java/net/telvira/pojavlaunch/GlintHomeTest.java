/*
 * Robolectric tests that drive the launcher's home screen by clicking its views and then reading
 * its dialogs, toasts, started activities and files. Each test begins from GlintApp.start(), which
 * returns the LauncherActivity. Later steps call GlintApp.idle or GlintApp.await before asserting,
 * so that posted and background work has reached the main thread. The shownAlert helper is shared
 * by the update checks and the play checks. ShadowDialog.reset clears the record of shown dialogs
 * between phases, so a later lookup cannot return an earlier dialog.
 */
package net.telvira.pojavlaunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInstaller;

import androidx.appcompat.app.AlertDialog;

import net.telvira.pojavlaunch.fragments.MainMenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Glint's home, and its updates from the update service. */
@RunWith(RobolectricTestRunner.class)
public class GlintHomeTest {
    /**
     * Waits until Robolectric's latest dialog is a showing AlertDialog, then returns it. A
     * dismissed dialog, or one that is not an AlertDialog, keeps the wait going instead of failing
     * the cast.
     */
    private static AlertDialog shownAlert() throws Exception {
        GlintApp.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theHomeShowsItsTilesAndOffersTheNewerGlintOnceADay() throws Exception {
        LauncherActivity launcher = GlintApp.start();
        assertTrue(launcher.getSupportFragmentManager().findFragmentById(R.id.container_fragment) instanceof MainMenuFragment);
        // The setup tile's label only has to begin with the line "Glint setup" and a newline, so
        // any text after it can change without breaking this check.
        assertTrue(GlintApp.text(launcher, R.id.news_button).startsWith("Glint setup\n"));
        // The title is expected to show the current profile's name, so the expected value is read
        // from LauncherProfiles rather than fixed in the test.
        assertEquals(net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles.getCurrentProfile().name,
                GlintApp.text(launcher, R.id.glint_title));
        assertEquals("READY FOR ITS FIRST LAUNCH", GlintApp.text(launcher, R.id.glint_eyebrow));
        // The update offer appears at start with no click, and shownAlert waits for it to show.
        AlertDialog offer = shownAlert();
        assertEquals("Faster worlds", ((android.widget.TextView) offer.findViewById(android.R.id.message)).getText().toString());
        // Pressing the neutral button on the offer skips that version. idle lets the click's
        // handling finish before the dialog record is cleared.
        offer.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        GlintApp.idle();
        // The record is cleared so that the next shownAlert call cannot return the offer that was
        // just skipped.
        ShadowDialog.reset();
        // A manual check still offers the skipped version; updating downloads and installs it.
        launcher.findViewById(R.id.discord_button).performClick();
        // Install permission is granted before the update is pressed, because the checks below
        // expect an installer session to be created.
        shadowOf(launcher.getPackageManager()).setCanRequestPackageInstalls(true);
        shownAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PackageInstaller installer = launcher.getPackageManager().getPackageInstaller();
        // Waits for at least one PackageInstaller session. The downloaded package is then expected
        // in the cache directory as glint-update.apk.
        GlintApp.await(() -> !installer.getAllSessions().isEmpty());
        assertTrue(new java.io.File(launcher.getCacheDir(), "glint-update.apk").isFile());
    }

    @Test
    public void playAndTheTilesLeadWhereTheySay() throws Exception {
        LauncherActivity launcher = GlintApp.start();
        // With an unsupported version id on the current profile, Play shows a titled refusal
        // instead of starting the game.
        net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles.getCurrentProfile().lastVersionId = "26.3";
        launcher.findViewById(R.id.play_button).performClick();
        assertEquals("Minecraft 26.3 isn't supported on phones yet",
                ((android.widget.TextView) shownAlert().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // With 1.21.4 the same button starts MainActivity. getNextStartedActivity consumes each
        // intent, so every later check reads the intent that follows.
        net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles.getCurrentProfile().lastVersionId = "1.21.4";
        launcher.findViewById(R.id.play_button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        launcher.findViewById(R.id.custom_control_button).performClick();
        assertEquals(CustomControlsActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        launcher.findViewById(R.id.share_logs_button).performClick();
        // When there is no log to share, a toast carrying the no_log string is expected.
        assertEquals(launcher.getString(R.string.no_log), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        launcher.findViewById(R.id.open_files_button).performClick();
        assertEquals(android.content.Intent.ACTION_CHOOSER, shadowOf(launcher).getNextStartedActivity().getAction());
        launcher.findViewById(R.id.install_jar_button).performClick();
        // idle runs the pending fragment transaction from the install-jar tile before the
        // container fragment is checked.
        GlintApp.idle();
        assertTrue(launcher.getSupportFragmentManager().findFragmentById(R.id.container_fragment)
                instanceof net.telvira.pojavlaunch.fragments.GlintWorldsFragment);
        // backToMainMenu returns to the home fragment, so the edit-profile button is on screen
        // again.
        Tools.backToMainMenu(launcher);
        GlintApp.idle();
        launcher.findViewById(R.id.edit_profile_button).performClick();
        GlintApp.idle();
        assertTrue(launcher.getSupportFragmentManager().findFragmentById(R.id.container_fragment)
                instanceof net.telvira.pojavlaunch.fragments.ProfileEditorFragment);
    }

    @Test
    public void yourPhoneShowsTheTuningAndAppliesTheRecommendedOne() throws Exception {
        LauncherActivity launcher = GlintApp.start();
        // commit writes synchronously, and loadPreferences then reloads the static preference
        // fields, so the phone dialog reads 100 as the current 3D resolution.
        net.telvira.pojavlaunch.prefs.LauncherPreferences.DEFAULT_PREF.edit().putInt("resolutionRatio", 100).commit();
        net.telvira.pojavlaunch.prefs.LauncherPreferences.loadPreferences(launcher);
        launcher.findViewById(R.id.glint_phone_button).performClick();
        // The dialog title includes the device's tier; on the test device it is expected to be
        // Potato, which recommends 50%.
        AlertDialog phone = GlintApp.titled("Your phone · Potato tier");
        String text = ((android.widget.TextView) phone.findViewById(android.R.id.message)).getText().toString();
        assertTrue(text, text.contains("3D resolution: 100% (recommended 50%)"));
        phone.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GlintApp.idle();
        // Applying the recommendation sets PREF_SCALE_FACTOR to the 50% written as a fraction,
        // 0.5.
        assertEquals(0.5f, net.telvira.pojavlaunch.prefs.LauncherPreferences.PREF_SCALE_FACTOR, 0.001f);
    }

    @Test
    public void theDoctorReadsACrashedLogOnceAndSwitchesTheRenderer() throws Exception {
        GlintApp.start();
        net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile profile =
                net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles.getCurrentProfile();
        // The profile is saved with the mobileglues renderer, so the doctor has a renderer to
        // switch away from.
        profile.pojavRendererName = "opengles_mobileglues";
        net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles.write();
        // A GLFW window-creation error followed by a crash-report header is the log the doctor is
        // expected to report as a graphics problem.
        Tools.write(Tools.DIR_GAME_HOME + "/latestlog.txt",
                "[Render thread/ERROR]: GLFW error 65542: EGL: Failed to create the GLFW window\n---- Minecraft Crash Report ----\n");
        // A fresh LauncherActivity is built after the log is written, so the doctor reads the log
        // when that launcher is created.
        LauncherActivity launcher = org.robolectric.Robolectric.buildActivity(LauncherActivity.class).setup().get();
        GlintApp.titled("Glint Doctor · Graphics problem").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GlintApp.idle();
        // load rereads the profiles from storage, so the assertion sees what the doctor saved
        // rather than the object already in memory.
        net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles.load();
        assertEquals("opengles3_ltw", net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles.getCurrentProfile().pojavRendererName);
        ShadowDialog.reset();
        // A second launcher start with the same log must show no Glint Doctor dialog.
        org.robolectric.Robolectric.buildActivity(LauncherActivity.class).setup();
        GlintApp.idle();
        // Dialogs without an alert title are skipped before the cast, so plain dialogs do not
        // break the check.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.findViewById(androidx.appcompat.R.id.alertTitle) != null
                && ((android.widget.TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString().startsWith("Glint Doctor")));
    }

    @Test
    public void theGameConfigSeedsOptionsAndBoostDefaultsAndSavesChanges() throws Exception {
        LauncherActivity launcher = GlintApp.start();
        // Nothing else creates custom_instances/config-test, so the config starts from its
        // defaults.
        java.io.File game = new java.io.File(Tools.DIR_GAME_HOME, "custom_instances/config-test");
        net.telvira.pojavlaunch.glint.GlintGameConfig config = new net.telvira.pojavlaunch.glint.GlintGameConfig(launcher, game);
        // With nothing saved yet, targetFps reads as the seeded default of 50 and not as the
        // fallback of 0.
        assertEquals(50, config.boostInt("targetFps", 0));
        config.setOpt("renderDistance", 7);
        config.setBoost("targetFps", 40);
        // save writes both files. options.txt gains renderDistance:7, and a second config built on
        // the same directory reads targetFps back as 40.
        config.save();
        assertTrue(java.nio.file.Files.readString(new java.io.File(game, "options.txt").toPath()).contains("renderDistance:7"));
        assertEquals(40, new net.telvira.pojavlaunch.glint.GlintGameConfig(launcher, game).boostInt("targetFps", 0));
    }
}
