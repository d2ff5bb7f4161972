/*
 * Robolectric tests of the game side. They cover the garbage-collector setting reaching the
 * started game's log, the game's options.txt getting Chinese as its language, control labels
 * following the mc_chinese_gui preference, and the connectivity check reporting online.
 */
package net.telvira.pojavlaunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;

import java.io.File;
import java.nio.file.Files;

import net.telvira.pojavlaunch.customcontrols.ControlData;
import net.telvira.pojavlaunch.customcontrols.buttons.ControlButton;
import net.telvira.pojavlaunch.extra.ExtraCore;
import net.telvira.pojavlaunch.minecsay.MinecsayConnectivity;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;
import net.telvira.pojavlaunch.prefs.screens.LauncherPreferenceFragment;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.services.StubRuntimes;

/** Minecsay on the game's side: its launch tuning and collector choice reach the game; its control labels; the online check. */
@RunWith(RobolectricTestRunner.class)
public class MinecsayLaunchTest {
    private static String read(File file) {
        try {
            // Any read failure, such as a log not yet written, gives "" so await conditions can
            // poll the file without throwing.
            return Files.readString(file.toPath());
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    public void playTunesOptionsAndStartsTheGameOnTheChosenCollector() throws Exception {
        MinecsayApp.grantAll();
        // Installs runtimes under the data folder so the launch can find one for the version.
        StubRuntimes.install(new File(Tools.DIR_DATA, "runtimes"));
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        launcher.findViewById(R.id.settings_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListPreference gc = ((LauncherPreferenceFragment) launcher.getSupportFragmentManager()
                .findFragmentById(R.id.container_fragment)).findPreference("mc_gc_mode");
        // Before any choice, the summary shows the automatic default.
        assertEquals("自动", gc.getSummary());
        gc.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Tools.backToMainMenu(launcher);
        ExtraCore.setValue("mojang_login_todo", new String[] {"Alex", ""});
        LauncherProfiles.getCurrentProfile().lastVersionId = "1.20.1";
        // The launcher reacts by starting the game activity, whose intent is taken next to build
        // MainActivity.
        ExtraCore.setValue("launch_game", true);
        MainActivity game = Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        File log = new File(Tools.DIR_GAME_HOME, "latestlog.txt");
        // latestlog.txt is restarted by Logger.begin when the game window is created; this line
        // shows the game got past startup.
        MinecsayApp.await(() -> read(log).contains("Sound engine started"));
        // The log is passed as the message so a failure prints what the game wrote.
        assertTrue(read(log), read(log).contains("Garbage collector: ZGC"));
        String options = read(new File(Tools.getGameDirPath(LauncherProfiles.getCurrentProfile()), "options.txt"));
        assertTrue(options, options.contains("lang:zh_cn"));
        // The control at index 1 of the layout carries a Chinese label.
        assertEquals("潜行", ((ControlButton) ((ViewGroup) game.findViewById(R.id.main_control_layout)).getChildAt(1)).getText().toString());
        // quitGame closes the game's input; the window finishes only after the game process ends,
        // hence the await.
        game.quitGame();
        MinecsayApp.await(game::isFinishing);
    }

    @Test
    public void controlLabelsAreChineseUnlessTheSettingIsOff() {
        ControlData rightClick = new ControlData();
        rightClick.name = "Right\nClick";
        // With the preference unset, labels are Chinese by default.
        assertEquals("使用", new ControlButton(RuntimeEnvironment.getApplication(), rightClick, false).getText().toString());
        // commit() writes synchronously, so the next button sees the setting off and keeps the
        // layout's own text.
        LauncherPreferences.DEFAULT_PREF.edit().putBoolean("mc_chinese_gui", false).commit();
        assertEquals("Right\nClick", new ControlButton(RuntimeEnvironment.getApplication(), rightClick, false).getText().toString());
    }

    @Test
    public void onlineStateComesFromTheCheckOfTheTwoSites() throws Exception {
        MinecsayApp.grantAll();
        // current serves as the condition, so the test passes once the check reports online within
        // the wait.
        MinecsayApp.await(MinecsayConnectivity::current);
    }
}
