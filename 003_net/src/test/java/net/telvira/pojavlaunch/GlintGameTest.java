/*
 * Robolectric tests of the launch path, run with shadows that report file writes as CLOSE_WRITE
 * events and that keep the environment. The first test drives a full launch: it sets a pending
 * server and files in the profile's .glint folder, then checks the loading view, the game
 * process's environment, log lines, the published link.properties, the context button's input and
 * the render-scale step. The second checks that a press held while the context button hides is
 * still released. The third checks where the loading art sits among the loading view's children.
 */
package net.telvira.pojavlaunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;

import net.telvira.pojavlaunch.extra.ExtraCore;
import net.telvira.pojavlaunch.glint.GlintContextButton;
import net.telvira.pojavlaunch.glint.GlintLoadingView;
import net.telvira.pojavlaunch.glint.GlintPlay;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Glint's side of a launch: the link, the collector, a friend's server, and the game window's views. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ClosingFileObserver.class, KeptEnvironmentOs.class})
public class GlintGameTest {
    // An empty string while the log does not exist yet lets await keep polling instead of
    // throwing.
    private static String log() {
        try {
            return Files.readString(new File(Tools.DIR_GAME_HOME, "latestlog.txt").toPath());
        } catch (Exception e) {
            return "";
        }
    }

    // Only direct children are searched; if none matches, the test fails with the type's name.
    private static <T extends View> T find(ViewGroup root, Class<T> type) {
        for (int i = 0; i < root.getChildCount(); i++) {
            if (type.isInstance(root.getChildAt(i))) return type.cast(root.getChildAt(i));
        }
        throw new AssertionError(type.getSimpleName());
    }

    @Test
    public void aLaunchLinksTheBoostModJoinsTheFriendsServerAndRunsOnG1() throws Exception {
        LauncherActivity launcher = GlintApp.start();
        LauncherProfiles.getCurrentProfile().lastVersionId = "1.21.4";
        // The server and version are set before launch_game, so beforeLaunch sees them when the
        // launch starts.
        GlintPlay.setPendingServer("play.server.example:25565");
        ExtraCore.setValue("launch_game", true);
        // The game activity is built from the intent the launcher started and is only created
        // here; the rest of its lifecycle comes after the loading check.
        ActivityController<MainActivity> window = Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).create();
        MainActivity game = window.get();
        GlintLoadingView loading = find(game.findViewById(android.R.id.content), GlintLoadingView.class);
        GlintContextButton context = find(game.findViewById(R.id.main_game_root), GlintContextButton.class);
        // The Boost mod's "ready" in .glint ends the loading view; the game (whose log would end it
        // too) starts only once the window shows.
        File link = new File(Tools.getGameDirPath(LauncherProfiles.getCurrentProfile()), ".glint");
        // Writing "ready" into the state file ends the loading view, which the test sees as the
        // view having no parent.
        Tools.write(new File(link, "state").getPath(), "ready");
        GlintApp.await(() -> loading.getParent() == null);
        window.start().postCreate(null).resume().visible();
        GlintApp.await(() -> log().contains("Sound engine started"));
        // The link's variables are in the game's own environment (Linux shows it in /proc/<pid>/environ).
        ProcessHandle process = ProcessHandle.current().children()
                .max(Comparator.comparing(child -> child.info().startInstant().orElseThrow())).orElseThrow();
        // The newest child process by start time is taken as the game; its environ file holds
        // NUL-separated NAME=value entries.
        List<String> environment = List.of(new String(Files.readAllBytes(Paths.get("/proc", String.valueOf(process.pid()), "environ"))).split("\0"));
        assertTrue(environment.toString(), environment.containsAll(List.of("GLINT_MOBILE=1", "GLINT_LINK_DIR=" + link.getAbsolutePath(), "GLINT_TIER=POTATO")));
        assertTrue(log(), log().contains("Garbage collector: G1"));
        assertTrue(log(), log().contains("Connecting to play.server.example:25565"));
        // The link writes link.properties itself, so the test waits until it exists before reading
        // it.
        GlintApp.await(() -> new File(link, "link.properties").isFile());
        Properties published = new Properties();
        try (java.io.Reader in = new java.io.FileReader(new File(link, "link.properties"))) {
            published.load(in);
        }
        // The published scale matches the starting percent from the preference, e.g. "100" for a
        // factor of 1.0.
        assertEquals(String.valueOf(Math.round(net.telvira.pojavlaunch.prefs.LauncherPreferences.PREF_SCALE_FACTOR * 100)),
                published.getProperty("renderScale"));
        // What the Boost mod writes in .glint reaches the game window: the context button shows and
        // sends its mouse button to the game.
        assertEquals(View.GONE, context.getVisibility());
        // From "Chest|use", the button's text becomes "Chest".
        Tools.write(new File(link, "context").getPath(), "Chest|use");
        GlintApp.await(() -> context.getVisibility() == View.VISIBLE && context.getText().toString().equals("Chest"));
        long now = android.os.SystemClock.uptimeMillis();
        // A press at (5, 5) on the shown button must reach the game as mouse button 1 pressed.
        context.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        GlintApp.await(() -> log().contains("Input: mouse 1 true"));
        // Sustained load steps the render scale the link publishes down by one notch.
        int base = net.telvira.pojavlaunch.glint.GlintLink.sRenderScale;
        // With the headroom held at 0.95, idling 25 seconds runs about 25 steps of the one-second
        // loop. The scale is expected to fall by exactly 5, one notch.
        net.telvira.pojavlaunch.glint.GlintLink.sHeadroom = 0.95f;
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(25));
        assertEquals(base - 5, net.telvira.pojavlaunch.glint.GlintLink.sRenderScale);
        // Quitting ends the test once the game activity is finishing.
        game.quitGame();
        GlintApp.await(game::isFinishing);
    }

    @Test
    public void aPressHeldWhileTheContextButtonFadesOutIsReleased() throws Exception {
        java.io.ByteArrayOutputStream sent = new java.io.ByteArrayOutputStream();
        // The bytes the bridge would send to the game are captured here and reset to null at the
        // end.
        org.lwjgl.glfw.CallbackBridge.setGameInput(sent);
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        GlintContextButton context = GlintContextButton.attach(activity.findViewById(android.R.id.content));
        context.show("Chest", false);
        // An empty kind hides the button right after it was shown, so the press below lands while
        // it fades out.
        context.show("", false);
        long now = android.os.SystemClock.uptimeMillis();
        context.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The release comes only after the button is GONE; the expected output still pairs the
        // press with its release.
        GlintApp.await(() -> context.getVisibility() == View.GONE);
        context.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        org.lwjgl.glfw.CallbackBridge.setGameInput(null);
        assertEquals("mouse 1 true\nmouse 1 false\n", sent.toString());
    }

    @Test
    public void theLoadingArtStaysUnderTheTitleAndStatus() throws Exception {
        File pictures = new File(Tools.DIR_GAME_HOME, "loading");
        pictures.mkdirs();
        // An 8 by 8 PNG in the loading folder serves as the art.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new File(pictures, "art.png"))) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        GlintLoadingView loading = GlintLoadingView.show(activity, "1.21.4");
        // The art shown first is brought forward; the scrims, title and status are raised over it.
        GlintApp.await(() -> java.util.stream.IntStream.range(0, loading.getChildCount()).mapToObj(loading::getChildAt)
                .anyMatch(v -> v instanceof ImageView && ((ImageView) v).getDrawable() != null));
        loading.finish();
        // Deleting the art keeps it away from other tests that read the loading folder.
        new File(pictures, "art.png").delete();
        // The first two children must both be ImageViews, so the views added after them draw on
        // top.
        assertTrue(loading.getChildAt(0) instanceof ImageView && loading.getChildAt(1) instanceof ImageView);
    }
}
