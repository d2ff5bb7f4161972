/*
 * Robolectric tests that drive whole game launches from the launcher window. Each test gets a
 * fresh launcher from LunaClientApp.start and queues a login for Alex. Play is then triggered by
 * setting the launch flag, and the game activity is built from the intent the launcher recorded.
 * Results are read from the game's latestlog.txt, which await polls while idling the main looper.
 * Most tests end by quitting the game and waiting until its window is finishing.
 */
package net.telvira.pojavlaunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.kdt.mcgui.mcVersionSpinner;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import net.telvira.pojavlaunch.customcontrols.buttons.ControlButton;
import net.telvira.pojavlaunch.extra.ExtraCore;
import net.telvira.pojavlaunch.fragments.GamepadMapperFragment;
import net.telvira.pojavlaunch.modloaders.modpacks.api.ModLoader;
import net.telvira.pojavlaunch.modloaders.modpacks.api.ModloaderDownloadListener;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Play, as LunaClient starts the stand-in game on this machine's JDKs as runtimes. */
@RunWith(RobolectricTestRunner.class)
public class GameLaunchTest {
    /**
     * The resumed launcher window that LunaClientApp.start returns, made anew for each test.
     */
    private LauncherActivity launcher;

    @Before
    public void start() throws Exception {
        launcher = LunaClientApp.start();
        // Queues a login with the name Alex and an empty second value; the first test's log check
        // shows launches then run as Alex.
        ExtraCore.setValue("mojang_login_todo", new String[] {"Alex", ""});
    }

    /**
     * Polls at most 600 times at 50 ms, about 30 s. The main looper is idled after each sleep so
     * that work posted to the UI thread can run. On timeout the assertion's message is the current
     * game log.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(log(), condition.getAsBoolean());
    }

    /**
     * A missing or unreadable log gives an empty string, so polling before the game writes its log
     * keeps waiting instead of throwing.
     */
    private static String log() {
        try {
            return Files.readString(new File(Tools.DIR_GAME_HOME, "latestlog.txt").toPath());
        } catch (Exception e) {
            return "";
        }
    }

    /** Play with the first profile on that version: the game window that the launcher opens. */
    private ActivityController<MainActivity> play(String versionId, String javaArgs) {
        // The first profile, not LunaClient's, becomes current with the given version; the edit is
        // made on the loaded profile object before the launch reads it.
        LunaClientApp.selectPlainProfile().lastVersionId = versionId;
        // aCrashShowsTheError passes a system property through here to make the game fail.
        LauncherProfiles.getCurrentProfile().javaArgs = javaArgs;
        // Setting this flag makes the launcher start the game activity. Robolectric only records
        // that start, so the test takes the intent and builds the activity itself.
        ExtraCore.setValue("launch_game", true);
        Intent game = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, game).setup();
    }

    @Test
    public void playStartsTheCurrentProfileItsLogReachesLatestlogAndTheWindowEndsWithIt() throws Exception {
        // Launches the current profile as start left it, which LunaClientTest shows is
        // LunaClient's Fabric profile; hence the Fabric 0.16.10 line below.
        ExtraCore.setValue("launch_game", true);
        MainActivity game = Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        await(() -> log().contains("Sound engine started"));
        assertTrue(log(), log().contains("Loading Minecraft with Fabric Loader 0.16.10"));
        assertTrue(log(), log().contains("Setting user: Alex"));
        assertTrue(log(), log().contains("Renderer: opengles2"));
        // Quitting must finish the window, and the log must then hold the game's stop line.
        game.quitGame();
        await(game::isFinishing);
        assertTrue(log(), log().contains("Stopping!"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theProfilesControlsShowAndATouchAKeyAndAGamepadReachTheGameAtTheSetResolution() throws Exception {
        // A one-button control layout: the button Drop sends keycode 81 and sits 8 dp from the
        // top-left corner.
        Tools.write(Tools.CTRLMAP_PATH + "/mine.json", "{\"scaledAt\":100,\"mControlDataList\":[{\"name\":\"Drop\","
                + "\"keycodes\":[81,0,0,0],\"dynamicX\":\"dp(8)\",\"dynamicY\":\"dp(8)\"}]}");
        LunaClientApp.selectPlainProfile().controlFile = "mine.json";
        LauncherProfiles.write();
        // Puts a B-to-A entry in the gamepad mapping and saves it under the default device
        // profile; the key check below expects the B press to reach the game.
        z2.b_2 mapping = new z2.b_2();
        mapping.a.put(KeyEvent.KEYCODE_BUTTON_B, KeyEvent.KEYCODE_BUTTON_A);
        new RemapperSaveCallback(GamepadMapperFragment.INPUT_DEVICE_PROFILES, "default", launcher).saveRemapping(mapping);
        // A resolution ratio of 50 should halve the render size: a 1080 x 720 surface must give
        // the log line "Input: size 540 360". loadPreferences reads the stored value again so that
        // the launch uses it.
        LauncherPreferences.DEFAULT_PREF.edit().putInt("resolutionRatio", 50).commit();
        LauncherPreferences.loadPreferences(launcher);
        MainActivity game = play("1.20.1", null).get();
        await(() -> log().contains("Sound engine started"));
        View surface = game.findViewById(R.id.main_game_render_view);
        // Math.round matches the rounding expected for odd sizes: a width of 1081 gives 541.
        await(() -> log().contains("Input: size " + Math.round(surface.getWidth() * 0.5f) + " " + Math.round(surface.getHeight() * 0.5f)));
        ControlButton drop = (ControlButton) ((ViewGroup) game.findViewById(R.id.main_control_layout)).getChildAt(0);
        assertEquals("Drop", drop.getText().toString());
        ViewGroup root = game.findViewById(R.id.main_game_root);
        long now = SystemClock.uptimeMillis();
        // Touches 5 px inside the button's top-left corner, down then up, so key 81 must arrive
        // both pressed and released.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, drop.getX() + 5, drop.getY() + 5, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, drop.getX() + 5, drop.getY() + 5, 0));
        // A plain E key is expected as key 69 pressed. The gamepad's B, sent with the gamepad
        // source so the remapping applies, is expected as key 32 pressed.
        game.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_E));
        game.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_B,
                0, 0, 0, 0, 0, InputDevice.SOURCE_GAMEPAD));
        await(() -> log().contains("Input: key 81 0 true") && log().contains("Input: key 81 0 false")
                && log().contains("Input: key 69 0 true") && log().contains("Input: key 32 0 true"));
        game.quitGame();
        await(game::isFinishing);
    }

    /** The menu is shut over the default layout's Pause until back opens it; its Esc shuts it again. */
    @Test
    public void theMenuOpensOnBackAndShutsAfterAChoiceLeavingTheControlsUnderItToTheGame() throws Exception {
        MainActivity game = play("1.20.1", null).get();
        await(() -> log().contains("Sound engine started"));
        ViewGroup controls = game.findViewById(R.id.main_control_layout);
        // In the default layout the fifth child must be Pause, which the assertion checks; the tap
        // lands on its centre.
        ControlButton pause = (ControlButton) controls.getChildAt(4);
        assertEquals("Pause", pause.getText().toString());
        ViewGroup root = game.findViewById(R.id.main_game_root);
        float x = pause.getX() + pause.getWidth() / 2f, y = pause.getY() + pause.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // The Pause tap must send key 256 released, the first of that line in the log.
        await(() -> log().contains("Input: key 256 0 false"));
        View menu = game.findViewById(R.id.main_menu);
        assertEquals(View.GONE, menu.getVisibility());
        // Back down and up open the menu at once; visibility is asserted with no idling in
        // between.
        game.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, menu.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // After a layout pass, the menu must span the Pause button's centre horizontally and reach
        // below it.
        assertTrue(menu.getRight() > x && menu.getLeft() < x && menu.getBottom() > y);
        ListView keys = game.findViewById(R.id.main_options_view);
        // The click on the first item must hide the menu at once and send a second release of key
        // 256.
        keys.performItemClick(keys.getChildAt(0), 0, 0);
        assertEquals(View.GONE, menu.getVisibility());
        // Splitting on the line gives three parts once it appears twice with log text after the
        // second.
        await(() -> log().split("Input: key 256 0 false").length == 3);
        game.quitGame();
        await(game::isFinishing);
    }

    @Test
    public void aQuiltProfileMadeInTheTypeChooserPlays() throws Exception {
        mcVersionSpinner profiles = launcher.findViewById(R.id.mc_version_spinner);
        profiles.performClick();
        ListView list = (ListView) profiles.popupWindow.getContentView();
        // Clicks the last entry of the profile list; the Quilt type button must then be on screen.
        list.performItemClick(null, list.getAdapter().getCount() - 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        launcher.findViewById(R.id.modded_profile_quilt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Spinner loaders = launcher.findViewById(R.id.fabric_installer_loader_ver_spinner);
        // Waits until the loader versions have loaded into the spinner, before the install is
        // started.
        await(() -> loaders.getAdapter() != null);
        launcher.findViewById(R.id.fabric_installer_start_button).performClick();
        // The start button leaving the view hierarchy marks the installer screen as closed.
        await(() -> launcher.findViewById(R.id.fabric_installer_start_button) == null);
        // The new profile becomes current, with loader 0.27.1 for version 1.21.4.
        assertEquals("quilt-loader-0.27.1-1.21.4", LauncherProfiles.getCurrentProfile().lastVersionId);
        ExtraCore.setValue("launch_game", true);
        MainActivity game = Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        await(() -> log().contains("Sound engine started"));
        assertTrue(log(), log().contains("Loading Minecraft with Quilt Loader 0.27.1"));
        game.quitGame();
        await(game::isFinishing);
    }

    @Test
    public void theRuntimeIsTheOldestThatTheVersionAllows() throws Exception {
        MainActivity game = play("1.20.1", null).get();
        await(() -> log().contains("Sound engine started"));
        // For 1.20.1, the log must name Java 17 out of the runtimes that start installed.
        assertTrue(log(), log().contains("Java 17"));
        game.quitGame();
        await(game::isFinishing);
    }

    @Test
    public void aCrashShowsTheError() throws Exception {
        // The property reaches the game through the profile's Java arguments and makes it exit.
        // The window must then finish and start FatalErrorActivity with an error that mentions
        // code 1.
        MainActivity game = play("1.20.1", "-Dstubs.game.crash=true").get();
        await(game::isFinishing);
        Intent error = shadowOf(game).getNextStartedActivity();
        assertEquals(FatalErrorActivity.class.getName(), error.getComponent().getClassName());
        assertTrue(error.getStringExtra("error"), error.getStringExtra("error").contains("code 1"));
        assertTrue(log(), log().contains("Could not create the game window"));
    }

    @Test
    public void aPickedJarRunsThroughTheJarRunner() throws Exception {
        // A one-slot array lets the anonymous listener hand back the downloaded installer file.
        File[] installer = new File[1];
        new ModLoader(ModLoader.MOD_LOADER_FORGE, "47.4.9", "1.20.1").getDownloadTask(new ModloaderDownloadListener() {
            public void onDownloadFinished(File file) { installer[0] = file; }
            public void onDataNotAvailable() { }
            public void onDownloadError(Exception e) { }
        }).run();
        shadowOf(Looper.getMainLooper()).idle();
        launcher.findViewById(R.id.install_jar_button).performClick();
        Intent picker = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Answers the content picker with the installer's file Uri; the launcher must then start
        // the jar runner.
        shadowOf(launcher).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(installer[0])));
        JavaGUILauncherActivity runner = Robolectric.buildActivity(JavaGUILauncherActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog ended = (AlertDialog) ShadowDialog.getLatestDialog();
        // The end dialog must show jar_exit_code formatted with 0.
        assertEquals(runner.getString(R.string.jar_exit_code, 0), ((TextView) ended.findViewById(android.R.id.message)).getText().toString());
        ended.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the dialog closes only the runner, not the launcher.
        assertTrue(runner.isFinishing());
        assertFalse(launcher.isFinishing());
        // The installer must have written the Forge version's json under the versions folder.
        assertTrue(new File(Tools.DIR_HOME_VERSION, "1.20.1-forge-47.4.9/1.20.1-forge-47.4.9.json").isFile());

        // A runner left while its jar runs shows nothing when the jar ends.
        java.util.List<String> output = new java.util.concurrent.CopyOnWriteArrayList<>();
        Logger.addLogListener(output::add);
        // A second runner is built from the same intent and then destroyed while its jar keeps
        // running. The log listener shows when the install ends.
        Robolectric.buildActivity(JavaGUILauncherActivity.class, runner.getIntent()).setup().pause().stop().destroy();
        await(() -> output.contains("Successfully installed client into launcher."));
        // About one more second of looper idling lets any late dialog appear; the latest dialog
        // must still be the first run's.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        org.junit.Assert.assertSame(ended, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aCancelledTouchReleasesTheControlsKeysAndTheLeftButton() {
        java.io.ByteArrayOutputStream input = new java.io.ByteArrayOutputStream();
        // Game input is captured into a byte stream, so what each source sends can be read as
        // text.
        org.lwjgl.glfw.CallbackBridge.setGameInput(input);
        net.telvira.pojavlaunch.customcontrols.ControlData data = new net.telvira.pojavlaunch.customcontrols.ControlData();
        data.keycodes = new int[] {81, 0, 0, 0};
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0);
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 5, 5, 0);
        // The button and the game surface each get a down and then a cancel at the same point.
        for (View view : new View[] {new ControlButton(launcher, data, false), new MinecraftGLSurface(launcher, null)}) {
            view.onTouchEvent(down);
            view.onTouchEvent(cancel);
        }
        // The jar runner's static touch handler gets the same pair, with null for both of its
        // other arguments.
        JavaGUILauncherActivity.handleTouch(null, null, down);
        JavaGUILauncherActivity.handleTouch(null, null, cancel);
        org.lwjgl.glfw.CallbackBridge.setGameInput(null);
        assertTrue(input.toString(), input.toString().contains("key 81 0 false"));
        // Counted over all three sources, the left button must be released exactly twice, and key
        // 81 must be released as well.
        assertEquals(input.toString(), 2, input.toString().split("mouse 0 false").length - 1);
    }
}
