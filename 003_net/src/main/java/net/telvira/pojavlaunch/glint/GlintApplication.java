/*
 * Hooks the game launch into the base app by installing one static launch listener on app
 * creation. Before each launch, the listener fills the link's variables into the game's
 * environment, starts the link, adds the collector's JVM arguments and appends a pending server
 * join. Once the game view exists, it shows the loading view and the context button and starts a
 * game bridge whose callbacks end the loading view, show or hide the keyboard and update the
 * button. Then a once-a-second loop on the main thread reads GlintLink's static headroom and
 * writes back its render scale and room flag.
 */
package net.telvira.pojavlaunch.glint;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.system.Os;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.util.List;
import java.util.Map;

import net.telvira.pojavlaunch.MainActivity;
import net.telvira.pojavlaunch.PojavApplication;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.multirt.Runtime;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;
import net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile;

/**
 * Glint's app: the launcher base, with Glint's side of the game joined in: the link to the Boost
 * mod (environment, link file, dynamic resolution), the collector's flags, a friend's server to
 * join, and in the game window the loading view, the context button and the game bridge.
 */
public class GlintApplication extends PojavApplication {
    /**
     * Only these three variables are copied from this process into the game's environment; the
     * test checks that all three appear there.
     */
    private static final String[] LINK_ENVIRONMENT = {"GLINT_MOBILE", "GLINT_LINK_DIR", "GLINT_TIER"};
    private static final long DRS_EVERY_MS = 1000;

    @Override
    public void onCreate() {
        // The base app is set up first; the listener is then kept in a static field of
        // MainActivity, not tied to any one activity.
        super.onCreate();
        MainActivity.sLaunchListener = new MainActivity.LaunchListener() {
            @Override
            public void beforeLaunch(Context context, MinecraftProfile profile, File gameDir, Runtime runtime,
                                     Map<String, String> environment, List<String> jvmArgs, List<String> customJvmArgs,
                                     List<String> gameArgs) {
                // The export has to come first, because the loop below reads the variables back
                // through Os.getenv; a variable that is still unset is skipped rather than put in
                // as null.
                GlintLink.exportEnvironment(context, gameDir);
                for (String name : LINK_ENVIRONMENT) {
                    if (Os.getenv(name) != null) environment.put(name, Os.getenv(name));
                }
                GlintLink.start(context, gameDir);
                jvmArgs.addAll(GlintTune.gcArgs());
                // A null server adds nothing; otherwise the flag and the address go in as two
                // separate arguments, e.g. "--quickPlayMultiplayer" then
                // "play.server.example:25565".
                String server = GlintPlay.consumePendingServer();
                if (server != null) {
                    gameArgs.add("--quickPlayMultiplayer");
                    gameArgs.add(server);
                }
            }

            @Override
            public void onGameViewCreated(MainActivity activity, ViewGroup root) {
                MinecraftProfile profile = LauncherProfiles.getCurrentProfile();
                // With no current profile, the loading view is given an empty name.
                GlintLoadingView loading = GlintLoadingView.show(activity, profile == null ? "" : profile.name);
                GlintContextButton button = GlintContextButton.attach(root);
                InputMethodManager keyboard = activity.getSystemService(InputMethodManager.class);
                // The callbacks capture the loading view, the button and the keyboard manager
                // created above, so those must exist before the bridge starts.
                new GlintGameBridge(Tools.getGameDirPath(profile), new GlintGameBridge.Listener() {
                    @Override
                    public void onReady() {
                        loading.finish();
                    }

                    @Override
                    public void onKeyboard(boolean showing) {
                        // Showing targets root as the view that takes input; hiding uses root's
                        // window token.
                        if (showing) keyboard.showSoftInput(root, 0);
                        else keyboard.hideSoftInputFromWindow(root.getWindowToken(), 0);
                    }

                    @Override
                    public void onContext(String kind, boolean attack) {
                        button.show(kind, attack);
                    }
                }).start();
                runDynamicResolution(activity);
            }
        };
    }

    /** Each second, the load the link measures steps the render scale that the link publishes. */
    private static void runDynamicResolution(MainActivity activity) {
        // The starting scale is the scale preference as a whole percent: a factor of 1.0 gives
        // 100, and 0.75 gives 75. Times come from elapsedRealtime, which does not jump when the
        // wall clock changes.
        GlintDrs drs = new GlintDrs(Math.round(LauncherPreferences.PREF_SCALE_FACTOR * 100), SystemClock.elapsedRealtime());
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Returning without reposting ends the chain, so the loop stops once the activity
                // is destroyed.
                if (activity.isDestroyed()) return;
                // sHeadroom is written outside this loop. In the test, holding it at 0.95 for 25
                // seconds lowers the scale by one step of 5.
                drs.step(GlintLink.sHeadroom, 0, SystemClock.elapsedRealtime());
                GlintLink.sRenderScale = drs.scale();
                GlintLink.sDrsRoom = drs.hasRoom();
                // Reposting this same runnable makes it repeat; the first run comes right away
                // through post.
                handler.postDelayed(this, DRS_EVERY_MS);
            }
        });
    }
}
