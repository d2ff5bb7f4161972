package net.telvira.pojavlaunch;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.glfw.CallbackBridge;

import net.telvira.pojavlaunch.customcontrols.ControlLayout;
import net.telvira.pojavlaunch.customcontrols.CustomControls;
import net.telvira.pojavlaunch.extra.ExtraCore;
import net.telvira.pojavlaunch.fragments.GamepadMapperFragment;
import net.telvira.pojavlaunch.multirt.Runtime;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;
import net.telvira.pojavlaunch.tasks.MinecraftDownloader;
import net.telvira.pojavlaunch.utils.JREUtils;
import net.telvira.pojavlaunch.utils.MCOptionUtils;
import net.telvira.pojavlaunch.value.MinecraftAccount;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;
import net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile;

/**
 * The game's window (process ":game"): it gets the current profile's version ready, starts the
 * game on the runtime the version needs with the selected account, shows the control layout,
 * sends the game the player's input (controls, keys, gamepads) and ends when the game ends,
 * showing the crash when it failed.
 */
public class MainActivity extends AppCompatActivity {
    /** The one point where a brand's launch-side code joins the game's start. */
    public static LaunchListener sLaunchListener;
    private static MainActivity sCurrent;

    private MinecraftProfile mProfile;
    private MinecraftAccount mAccount;
    private JsonObject mVersion;
    private Process mGame;
    private Exception mFailure;
    private String mListedVersion;
    private final Logger.eventLogListener mLogListener = CallbackBridge::onGameLog;
    /** The mapping of each gamepad seen in this game, as saved by the gamepad mapper. */
    private final z2.c_2 mGamepads = new z2.c_2();
    /** Android keys and their GLFW codes, beside letters, digits and F1 to F12. */
    private static final int[] KEYS = {KeyEvent.KEYCODE_SPACE, 32, KeyEvent.KEYCODE_ENTER, 257, KeyEvent.KEYCODE_ESCAPE, 256,
            KeyEvent.KEYCODE_DEL, 259, KeyEvent.KEYCODE_FORWARD_DEL, 261, KeyEvent.KEYCODE_TAB, 258,
            KeyEvent.KEYCODE_SHIFT_LEFT, 340, KeyEvent.KEYCODE_CTRL_LEFT, 341, KeyEvent.KEYCODE_ALT_LEFT, 342,
            KeyEvent.KEYCODE_SHIFT_RIGHT, 344, KeyEvent.KEYCODE_CTRL_RIGHT, 345, KeyEvent.KEYCODE_ALT_RIGHT, 346,
            KeyEvent.KEYCODE_DPAD_RIGHT, 262, KeyEvent.KEYCODE_DPAD_LEFT, 263, KeyEvent.KEYCODE_DPAD_DOWN, 264,
            KeyEvent.KEYCODE_DPAD_UP, 265, KeyEvent.KEYCODE_APOSTROPHE, 39, KeyEvent.KEYCODE_COMMA, 44,
            KeyEvent.KEYCODE_MINUS, 45, KeyEvent.KEYCODE_PERIOD, 46, KeyEvent.KEYCODE_SLASH, 47,
            KeyEvent.KEYCODE_SEMICOLON, 59, KeyEvent.KEYCODE_EQUALS, 61, KeyEvent.KEYCODE_LEFT_BRACKET, 91,
            KeyEvent.KEYCODE_BACKSLASH, 92, KeyEvent.KEYCODE_RIGHT_BRACKET, 93, KeyEvent.KEYCODE_GRAVE, 96};

    public interface LaunchListener {
        /** Before the version is got ready, on a worker thread: what a brand updates first. */
        default void onLaunchRequested(Context context, MinecraftProfile profile, File gameDir) {
        }

        /**
         * Before the start: what a brand changes in the environment, the launcher's JVM arguments,
         * the player's own JVM arguments and the game arguments, for the game on that runtime.
         */
        default void beforeLaunch(Context context, MinecraftProfile profile, File gameDir, Runtime runtime,
                                  Map<String, String> environment, List<String> jvmArgs, List<String> customJvmArgs,
                                  List<String> gameArgs) {
        }

        /** When the game's window shows: its root view. */
        default void onGameViewCreated(MainActivity activity, ViewGroup root) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basemain);
        sCurrent = this;
        ListView navigation = findViewById(R.id.main_navigation_view);
        navigation.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.menu_ingame)));
        navigation.setOnItemClickListener(new MainItemClickListener(this, 0));
        ListView options = findViewById(R.id.main_options_view);
        options.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.menu_keys)));
        options.setOnItemClickListener(new MainItemClickListener(this, 1));
        mProfile = LauncherProfiles.getCurrentProfile();
        mAccount = MinecraftAccount.load(getIntent().getStringExtra("account"));
        getWindow().setSustainedPerformanceMode(LauncherPreferences.PREF_SUSTAINED_PERFORMANCE);
        ((ControlLayout) findViewById(R.id.main_control_layout)).setLayout(loadControls(), false);
        Logger.addLogListener(mLogListener);
        try {
            Logger.begin();
        } catch (IOException e) {
            mFailure = e;
        }
        if (sLaunchListener != null) sLaunchListener.onGameViewCreated(this, findViewById(R.id.main_game_root));
        JMinecraftVersionList versions = (JMinecraftVersionList) ExtraCore.getValue("release_table");
        JMinecraftVersionList.Version listed = null;
        for (JMinecraftVersionList.Version version : versions == null ? new JMinecraftVersionList.Version[0] : versions.versions) {
            if (version.id.equals(mProfile.lastVersionId)) listed = version;
        }
        MinecraftGLSurface surface = findViewById(R.id.main_game_render_view);
        surface.setSurfaceReadyListener(new RemapperSaveCallback(this, mProfile.lastVersionId, listed));
    }

    /**
     * The profile's control layout, else, when Astra's automatic choice is on, its Modded layout
     * for a Forge, Fabric or Quilt game, else the default layout; a missing one is made anew.
     */
    private CustomControls loadControls() {
        String file = mProfile.controlFile != null ? Tools.CTRLMAP_PATH + "/" + mProfile.controlFile : LauncherPreferences.PREF_DEFAULTCTRL_PATH;
        File modded = new File(Tools.CTRLMAP_PATH, "astra_modded.json");
        if (mProfile.controlFile == null && LauncherPreferences.PREF_ASTRA_AUTO_CTRL && modded.isFile()
                && mProfile.lastVersionId.matches(".*(forge|fabric|quilt).*")) file = modded.getPath();
        try {
            return new File(file).isFile() ? CustomControls.load(file) : CustomControls.createDefault();
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, getString(R.string.controls_unreadable, file), Toast.LENGTH_LONG).show();
            return CustomControls.createDefault();
        }
    }

    /** A key of a keyboard, or a gamepad's button through its mapping, goes to the game. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int key = event.isFromSource(InputDevice.SOURCE_GAMEPAD) ? GamepadMapperFragment.gameKey(mGamepads, this, event) : glfwKey(event.getKeyCode());
        if (key == 0) return super.dispatchKeyEvent(event);
        if (event.getRepeatCount() == 0) CallbackBridge.sendKeyPress(key, CallbackBridge.getCurrentMods(), event.getAction() == KeyEvent.ACTION_DOWN);
        return true;
    }

    /** Back opens the in-game menu, which stays shut over the controls until then, or shuts it. */
    @Override
    public void onBackPressed() {
        View menu = findViewById(R.id.main_menu);
        menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** The GLFW code of an Android key, 0 for one the game has none for. */
    private static int glfwKey(int keyCode) {
        if (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z) return 65 + keyCode - KeyEvent.KEYCODE_A;
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) return 48 + keyCode - KeyEvent.KEYCODE_0;
        if (keyCode >= KeyEvent.KEYCODE_F1 && keyCode <= KeyEvent.KEYCODE_F12) return 290 + keyCode - KeyEvent.KEYCODE_F1;
        for (int i = 0; i < KEYS.length; i += 2) {
            if (KEYS[i] == keyCode) return KEYS[i + 1];
        }
        return 0;
    }

    /** The game starts once its surface is there; a version of the list, when this process has it, is logged. */
    public static void onSurfaceReady(MainActivity activity, String versionId, JMinecraftVersionList.Version version) {
        activity.mListedVersion = version == null ? versionId : versionId + " (" + version.type + ")";
        PojavApplication.sExecutorService.execute(new MainActivityTaskRunnable(activity, 0));
    }

    @Override
    protected void onDestroy() {
        Logger.removeLogListener(mLogListener);
        if (sCurrent == this) sCurrent = null;
        super.onDestroy();
    }

    /** Gets the version ready (JSON, client jar, libraries), then starts it. */
    public static void runStartupTask(MainActivity activity) {
        if (activity.mFailure != null) {
            runCleanupTask(activity);
            return;
        }
        try {
            Logger.appendToLog("Launching " + activity.mListedVersion);
            if (sLaunchListener != null) {
                sLaunchListener.onLaunchRequested(activity, activity.mProfile, Tools.getGameDirPath(activity.mProfile));
            }
            activity.mVersion = MinecraftDownloader.prepare(activity.mProfile.lastVersionId);
        } catch (IOException | RuntimeException e) {
            activity.mFailure = e;
            runCleanupTask(activity);
            return;
        }
        runLaunchTask(activity);
    }

    /** Shows that the game runs: the surface takes the window's size. */
    public static void runUpdateTask(MainActivity activity) {
        MinecraftGLSurface surface = activity.findViewById(R.id.main_game_render_view);
        surface.post(new SurfaceRunnable(surface, 0));
    }

    /** Starts the game and waits for it to end. */
    public static void runLaunchTask(MainActivity activity) {
        try {
            startGame(activity);
        } catch (IOException e) {
            activity.mFailure = e;
        }
        runCleanupTask(activity);
    }

    private static void startGame(MainActivity activity) throws IOException {
        JsonObject version = activity.mVersion;
        int javaVersion = version.has("javaVersion") ? version.getAsJsonObject("javaVersion").get("majorVersion").getAsInt() : 8;
        Runtime runtime = NewJREUtil.pickRuntime(javaVersion);
        if (runtime == null) {
            NewJREUtil.InternalRuntime internal = NewJREUtil.pickInternalRuntime(javaVersion);
            throw new IOException(activity.getString(R.string.no_runtime, javaVersion, internal == null ? "-" : internal.runtimeName()));
        }
        File gameDir = Tools.getGameDirPath(activity.mProfile);
        Map<String, String> environment = new HashMap<>();
        String renderer = activity.mProfile.pojavRendererName != null ? activity.mProfile.pojavRendererName : "opengles2";
        environment.put("AMETHYST_RENDERER", renderer);
        environment.put("POJAV_RENDERER", renderer);
        List<String> jvmArgs = new ArrayList<>(List.of("-Xms256M", "-Xmx" + LauncherPreferences.PREF_RAM_ALLOCATION + "M",
                "-Djava.io.tmpdir=" + Tools.DIR_CACHE));
        List<String> customJvmArgs = new ArrayList<>();
        for (String args : new String[] {LauncherPreferences.PREF_CUSTOM_JAVA_ARGS, activity.mProfile.javaArgs}) {
            if (Tools.isValidString(args)) customJvmArgs.addAll(Arrays.asList(args.trim().split("\\s+")));
        }
        List<String> gameArgs = gameArguments(activity, version, gameDir);
        if (sLaunchListener != null) {
            sLaunchListener.beforeLaunch(activity, activity.mProfile, gameDir, runtime, environment, jvmArgs, customJvmArgs, gameArgs);
        }
        jvmArgs.addAll(customJvmArgs);
        List<String> classpath = new ArrayList<>();
        for (JsonElement library : version.getAsJsonArray("libraries")) {
            classpath.add(MinecraftDownloader.libraryFile(library.getAsJsonObject()).getPath());
        }
        classpath.add(MinecraftDownloader.clientJar(version).getPath());
        jvmArgs.add("-cp");
        jvmArgs.add(String.join(":", classpath));
        List<String> program = new ArrayList<>();
        program.add(version.get("mainClass").getAsString());
        program.addAll(gameArgs);
        activity.mGame = JREUtils.launchJavaVM(runtime, gameDir, jvmArgs, program, environment);
        CallbackBridge.setGameInput(activity.mGame.getOutputStream());
        Tools.runOnUiThread(new MainActivityTaskRunnable(activity, 1));
        PojavApplication.sExecutorService.execute(new MainActivityStaticRunnable(0));
        try {
            int exit = activity.mGame.waitFor();
            if (exit != 0) activity.mFailure = new IOException(activity.getString(R.string.game_exit_code, exit));
        } catch (InterruptedException e) {
            activity.mGame.destroy();
        }
    }

    /** After the game: the window ends, showing the crash when there was one. */
    public static void runCleanupTask(MainActivity activity) {
        new MainActivityStaticRunnable(1).run();
        Tools.runOnUiThread(() -> {
            if (activity.mFailure != null) FatalErrorActivity.showError(activity, activity.mFailure);
            activity.finish();
        });
    }

    /** "${auth_player_name}" and the rest in the version's game arguments. */
    private static List<String> gameArguments(MainActivity activity, JsonObject version, File gameDir) {
        Map<String, String> values = new HashMap<>();
        values.put("auth_player_name", activity.mAccount.username);
        values.put("auth_uuid", activity.mAccount.profileId);
        values.put("auth_access_token", activity.mAccount.accessToken);
        values.put("user_type", activity.mAccount.isMicrosoft ? "msa" : "legacy");
        values.put("version_name", version.get("id").getAsString());
        values.put("version_type", version.get("type").getAsString());
        values.put("game_directory", gameDir.getAbsolutePath());
        values.put("assets_root", Tools.DIR_GAME_NEW + "/assets");
        if (version.has("assetIndex")) values.put("assets_index_name", version.getAsJsonObject("assetIndex").get("id").getAsString());
        List<String> args = new ArrayList<>();
        Iterable<JsonElement> template = version.has("arguments")
                ? version.getAsJsonObject("arguments").getAsJsonArray("game")
                : Tools.GLOBAL_GSON.toJsonTree(version.get("minecraftArguments").getAsString().split(" ")).getAsJsonArray();
        for (JsonElement arg : template) {
            if (!arg.isJsonPrimitive()) continue; // arguments with rules are for other platforms
            String text = arg.getAsString();
            for (Map.Entry<String, String> value : values.entrySet()) {
                text = text.replace("${" + value.getKey() + "}", value.getValue());
            }
            args.add(text);
        }
        return args;
    }

    /** Ends the game as a player quits it: its input closes. */
    public void quitGame() {
        CallbackBridge.setGameInput(null);
        if (mGame != null) {
            try {
                mGame.getOutputStream().close();
            } catch (IOException ignored) {
                // the game has ended already
            }
        }
    }

    /** The in-game menu, shut after a choice: quit, share the log, or the game that is running (its version). */
    public static void onNavigationItemClick(MainActivity activity, AdapterView<?> parent, View view, int position, long id) {
        activity.findViewById(R.id.main_menu).setVisibility(View.GONE);
        switch (position) {
            case 0:
                new AlertDialog.Builder(activity).setMessage(R.string.quit_game_question)
                        .setPositiveButton(android.R.string.ok, new DialogClickListener(0))
                        .setNegativeButton(android.R.string.cancel, new DialogClickListener(3)).show();
                break;
            case 1:
                Tools.shareLog(activity);
                break;
            default:
                Tools.runOnUiThread(new MainActivityContextRunnable(activity.getString(R.string.game_running,
                        activity.mProfile.lastVersionId), activity));
                break;
        }
    }

    /** The keys menu, shut after a choice: Escape, F3 (the debug screen), F2 (a screenshot). */
    public static void onOptionItemClick(MainActivity activity, AdapterView<?> parent, View view, int position, long id) {
        activity.findViewById(R.id.main_menu).setVisibility(View.GONE);
        int key = new int[] {256, 292, 291}[position];
        CallbackBridge.sendKeyPress(key, CallbackBridge.getCurrentMods(), true);
        CallbackBridge.sendKeyPress(key, CallbackBridge.getCurrentMods(), false);
    }

    public static void onMainDialogClick(DialogInterface dialog, int which) {
        if (sCurrent != null) sCurrent.quitGame();
    }

    public static void handleContextMessage(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** Text the game put on the clipboard. */
    public static void handleContextText(Context context, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** Reads the game's options (its GUI scale) in the background. */
    public static void runBackgroundTask() {
        if (sCurrent != null) MCOptionUtils.load(Tools.getGameDirPath(sCurrent.mProfile));
    }

    /** The game has ended: input goes nowhere. */
    public static void runBackgroundCleanup() {
        CallbackBridge.setGameInput(null);
    }
}
