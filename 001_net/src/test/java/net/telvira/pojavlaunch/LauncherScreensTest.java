/*
 * Robolectric tests of the launcher window as the branded app starts it: the home, the sign-in
 * chooser, local login, the home buttons' intents, settings and the progress bar. Each test gets a
 * fresh launcher from LunaClientApp.start. shown idles the main looper before reading the
 * container's fragment, so fragment changes queued by a click are applied before they are checked.
 * Clicks go to views inside the fragment shown at that moment.
 */
package net.telvira.pojavlaunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.SeekBarPreference;

import com.kdt.mcgui.ProgressLayout;
import com.kdt.mcgui.mcAccountSpinner;

import java.io.File;
import java.nio.file.Files;

import net.telvira.pojavlaunch.extra.ExtraCore;
import net.telvira.pojavlaunch.fragments.LocalLoginFragment;
import net.telvira.pojavlaunch.fragments.MainMenuFragment;
import net.telvira.pojavlaunch.fragments.MicrosoftLoginFragment;
import net.telvira.pojavlaunch.fragments.SelectAuthFragment;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;
import net.telvira.pojavlaunch.prefs.screens.LauncherPreferenceFragment;
import net.telvira.pojavlaunch.value.MinecraftAccount;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The base's launcher window and home, as LunaClient's app starts them. */
@RunWith(RobolectricTestRunner.class)
public class LauncherScreensTest {
    private LauncherActivity activity;

    @Before
    public void start() throws Exception {
        activity = LunaClientApp.start();
    }

    private Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
    }

    /**
     * Saves a Microsoft account with a fixed profile id; the local-login test uses it as the
     * account that owns the game.
     */
    private static void saveOnlineAccount() throws Exception {
        MinecraftAccount owner = new MinecraftAccount();
        owner.username = "Owner";
        owner.isMicrosoft = true;
        owner.profileId = "3f2a0b1c-0000-4000-8000-000000000001";
        owner.save();
    }

    @Test
    public void theWindowShowsTheHomeAndLoadsTheVersionList() throws Exception {
        assertTrue(shown() instanceof MainMenuFragment);
        // Polls about 5 s (100 × 50 ms) for the version table loaded at start; its first entry
        // must be 1.21.4.
        for (int i = 0; i < 100 && ExtraCore.getValue("release_table") == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1.21.4", ((JMinecraftVersionList) ExtraCore.getValue("release_table")).versions[0].id);
    }

    @Test
    public void localAccountsNeedAnAccountThatOwnsTheGameUnlessTheBrandSaysOtherwise() throws Exception {
        Tools.OFFLINE_REQUIRES_PREMIUM = true; // the base's rule, which LunaClient lifts
        // Setting this value opens the sign-in chooser.
        ExtraCore.setValue("start_login_procedure", true);
        assertTrue(shown() instanceof SelectAuthFragment);
        shown().requireView().findViewById(R.id.button_local_authentication).performClick();
        // With no online account saved, the local button must keep the chooser on screen and show
        // a dialog.
        assertTrue(shown() instanceof SelectAuthFragment);
        assertNotNull(ShadowDialog.getLatestDialog());

        saveOnlineAccount();
        shown().requireView().findViewById(R.id.button_local_authentication).performClick();
        assertTrue(shown() instanceof LocalLoginFragment);
        // Goes back home and deletes the saved account, so the steps after it run with no online
        // account under the brand's own rule.
        Tools.backToMainMenu(activity);
        new File(Tools.DIR_ACCOUNT_NEW, "Owner.json").delete();
        Tools.OFFLINE_REQUIRES_PREMIUM = net.valnevel.lunaclient.LunaBrand.OFFLINE_REQUIRES_PREMIUM;
        ExtraCore.setValue("start_login_procedure", true);
        shown().requireView().findViewById(R.id.button_local_authentication).performClick();
        assertTrue(shown() instanceof LocalLoginFragment);
        EditText name = shown().requireView().findViewById(R.id.login_edit_email);
        // The two-character name must be refused with an error on the field; Steve_2 must be
        // accepted and lead back home.
        name.setText("ab");
        shown().requireView().findViewById(R.id.login_button).performClick();
        assertNotNull(name.getError());
        name.setText("Steve_2");
        shown().requireView().findViewById(R.id.login_button).performClick();
        assertTrue(shown() instanceof MainMenuFragment);
        mcAccountSpinner accounts = activity.findViewById(R.id.account_spinner);
        // The new account must be the spinner's selection, be marked local, and be saved as the
        // current profile name.
        assertEquals("Steve_2", accounts.getSelectedAccount().username);
        assertTrue(accounts.getSelectedAccount().isLocal());
        assertEquals("Steve_2", PojavProfile.getCurrentProfileName(activity));
    }

    @Test
    public void microsoftSignInIsAStandInThatAddsNoAccount() {
        ExtraCore.setValue("start_login_procedure", true);
        shown().requireView().findViewById(R.id.button_microsoft_authentication).performClick();
        assertTrue(shown() instanceof MicrosoftLoginFragment);
        assertEquals(activity.getString(R.string.microsoft_login_unavailable), ((TextView) shown().requireView()).getText().toString());
        // The Microsoft path must leave the saved account list empty.
        assertTrue(PojavProfile.getAllProfilesList().isEmpty());
    }

    private void click(int id) {
        shown().requireView().findViewById(id).performClick();
    }

    @Test
    public void homePlayStartsTheGameWithTheSelectedAccountOrAsksForOne() throws Exception {
        // No account is selected yet, so Play must open the chooser instead of launching.
        click(R.id.play_button);
        assertTrue(shown() instanceof SelectAuthFragment);
        // After Alex's login is queued and version 1.21.4 is set, Play must start MainActivity
        // with Alex in the account extra.
        ExtraCore.setValue("mojang_login_todo", new String[] {"Alex", ""});
        Tools.backToMainMenu(activity);
        LauncherProfiles.getCurrentProfile().lastVersionId = "1.21.4";
        click(R.id.play_button);
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals("net.telvira.pojavlaunch.MainActivity", game.getComponent().getClassName());
        assertEquals("Alex", game.getStringExtra("account"));
    }

    @Test
    public void homeLinksOpenNewsAndDiscord() {
        click(R.id.news_button);
        // Each link starts a view whose data string equals its URL string resource.
        assertEquals(activity.getString(R.string.news_url), shadowOf(activity).getNextStartedActivity().getDataString());
        click(R.id.discord_button);
        assertEquals(activity.getString(R.string.discord_invite), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void settingsWriteTheKeysTheLauncherReads() {
        click(R.id.settings_button);
        LauncherPreferenceFragment settings = (LauncherPreferenceFragment) shown();
        SeekBarPreference allocation = settings.findPreference("allocation");
        // The value 3072 must reach both the stored allocation key and the loaded static value
        // once the settings screen is left.
        allocation.setValue(3072);
        Tools.backToMainMenu(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3072, LauncherPreferences.DEFAULT_PREF.getInt("allocation", 0));
        assertEquals(3072, LauncherPreferences.PREF_RAM_ALLOCATION);
    }

    @Test
    public void theProgressViewShowsEachRunningTask() {
        ProgressLayout progress = activity.findViewById(R.id.progress_layout);
        assertEquals(View.GONE, progress.getVisibility());
        // Reporting 40 for a task shows the bar with the waiting text, two spaces and the percent:
        // "Please wait…  40%".
        ProgressLayout.setProgress(ProgressLayout.INSTALL_MODPACK, 40, R.string.global_waiting);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals("Please wait…  40%", ((TextView) progress.getChildAt(0)).getText().toString());
        assertTrue(ProgressLayout.hasProcesses());
        // Clearing the only running task hides the bar again.
        ProgressLayout.clearProgress(ProgressLayout.INSTALL_MODPACK);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void homeSharesTheLogAndOpensTheGameFolder() throws Exception {
        click(R.id.share_logs_button);
        // With no latestlog.txt yet, sharing starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Files.writeString(new File(Tools.DIR_GAME_HOME, "latestlog.txt").toPath(), "[main] Setting user: Alex\n");
        click(R.id.share_logs_button);
        // The share goes through a chooser. The wrapped send intent carries the log as a content
        // Uri, not a file path.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri log = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", log.getScheme());
        // A tap opens the lunaclient game folder; a long tap opens the game home itself.
        click(R.id.open_files_button);
        Intent view = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().toString(), view.getData().toString().endsWith("/lunaclient"));
        shown().requireView().findViewById(R.id.open_files_button).performLongClick();
        view = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(view.getData().toString(), view.getData().toString().endsWith(Tools.DIR_GAME_HOME));
    }
}
