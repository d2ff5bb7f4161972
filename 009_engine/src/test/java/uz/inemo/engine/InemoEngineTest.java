/*
 * Tests the engine classes under Robolectric: the storage tree, the score-driven graphics choice,
 * the JVM heap and flags, the process environment, the loading overlay's three ways of leaving,
 * and the control-button icons. Each test builds its own InemoStorage first, because the graphics,
 * JVM and process classes all take it and read or write under its root. The overlay tests drive
 * time by idling the paused main looper, so every timeout is reached by the clock alone. Static
 * helpers at the end fake total RAM, advance the looper, find a labelled view and sample a drawn
 * icon.
 */
package uz.inemo.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class InemoEngineTest {
    /**
     * The Robolectric application; its external files directory is where InemoStorage roots the
     * tree.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storageLaysOutTheInemoTree() {
        // Building the storage alone is expected to create the whole tree, with nothing else
        // called first.
        InemoStorage storage = new InemoStorage(context);
        File root = new File(context.getExternalFilesDir(null), ".inemo");
        assertEquals(root, storage.getInemoRoot());
        for (String dir : new String[] {"instances", "mods", "runtimes", "assets", "libraries", "config"}) {
            assertTrue(dir, new File(root, dir).isDirectory());
        }
        // Asking for an instance's mods folder creates it, while asking for a config file only
        // names the path and leaves it absent.
        assertTrue(storage.getInstanceModsDir("survival").isDirectory());
        assertFalse(storage.getConfigFile("x.json").exists());
    }

    @Test
    public void graphicsPicksRendererAndScaleByScoreAndWritesThem() throws Exception {
        InemoStorage storage = new InemoStorage(context);
        InemoGraphicsEngine graphics = new InemoGraphicsEngine(storage);
        // Each pair is a score and the expected resolution scale, placed on both sides of 3500 and
        // 5500: 3500 gives 55 and GL4ES, 3501 gives 65 and Zink on Vulkan, 5500 still gives 65,
        // and 5501 gives 80.
        int[][] cases = {{3500, 55}, {3501, 65}, {5500, 65}, {5501, 80}};
        for (int[] c : cases) {
            graphics.configureAdaptiveGraphics(c[0]);
            // The options file is reread after every call, so each configure call is expected to
            // rewrite it in full.
            JSONObject json = new JSONObject(new String(Files.readAllBytes(
                    storage.getConfigFile("inemo-render-options.json").toPath()), StandardCharsets.UTF_8));
            assertEquals(c[1], json.getInt("resolution_scale"));
            assertEquals(c[0] <= 3500 ? InemoGraphicsEngine.RENDERER_GL4ES : InemoGraphicsEngine.RENDERER_ZINK_VULKAN,
                    json.getString("active_renderer"));
            assertFalse(json.getBoolean("mobile_battery_saver"));
        }
    }

    @Test
    public void jvmFlagsSizeTheHeapFromRamAndLoadTheAgentOnlyWhenItIsThere() throws Exception {
        // With 8000 MB total, a request of 0 gives 4800 (60% of 8000), 512 is raised to 1024, and
        // 7000 is held at 6500.
        setTotalRamMb(8000);
        InemoStorage storage = new InemoStorage(context);
        InemoJVMManager jvm = new InemoJVMManager(context, storage);
        assertEquals(4800, jvm.calculateOptimalRamAllocation(0));
        assertEquals(1024, jvm.calculateOptimalRamAllocation(512));
        assertEquals(6500, jvm.calculateOptimalRamAllocation(7000));

        File agent = new File(storage.getInemoRoot(), "inemo-core.jar");
        // A 1000-byte agent jar must be ignored and a 1001-byte one loaded, so the size bound lies
        // between those two.
        Files.write(agent.toPath(), new byte[1000]);
        String flags = jvm.buildOptimalJVMFlags("", 2048);
        // A 2048 MB request yields -Xms512M and -Xmx2048M, followed by G1.
        assertTrue(flags, flags.startsWith("-Xms512M -Xmx2048M -XX:+UseG1GC"));
        assertFalse(flags, flags.contains("-javaagent"));
        Files.write(agent.toPath(), new byte[1001]);
        flags = jvm.buildOptimalJVMFlags("", 2048);
        assertTrue(flags, flags.contains("-javaagent:" + agent.getAbsolutePath() + " -Duser.home="));
        assertTrue(flags, flags.endsWith("-Dinemo.engine.version=26.3"));
        // Extra launcher arguments are trimmed and go last, after the engine version property.
        flags = jvm.buildOptimalJVMFlags(" -Dlauncher.flag=1 ", 2048);
        assertTrue(flags, flags.endsWith("-Dinemo.engine.version=26.3 -Dlauncher.flag=1"));

        // With only 2048 MB total, the automatic size falls to 1024.
        setTotalRamMb(2048);
        assertEquals(1024, jvm.calculateOptimalRamAllocation(0));
    }

    @Test
    public void processEnvironmentPointsAtTheRuntimeAndRenderer() {
        // The native library folder must exist and be set on the application info before the
        // process engine reads it, because LD_LIBRARY_PATH is expected to start with it.
        File nativeLibs = new File(context.getFilesDir().getParentFile(), "lib");
        assertTrue(nativeLibs.mkdirs());
        context.getApplicationInfo().nativeLibraryDir = nativeLibs.getPath();
        InemoStorage storage = new InemoStorage(context);
        InemoGraphicsEngine graphics = new InemoGraphicsEngine(storage);
        // A score of 1000 is at most 3500, so the GL4ES choice shows up as "opengles2" in both
        // renderer variables.
        graphics.configureAdaptiveGraphics(1000);
        InemoProcessEngine process = new InemoProcessEngine(context, storage, new InemoJVMManager(context, storage), graphics);
        // The runtime path need not exist; the variables are built from its path string alone.
        Map<String, String> env = process.buildProcessEnvironment(new File("/data/jre"));
        assertEquals("/data/jre/bin:/system/bin:/system/xbin", env.get("PATH"));
        assertEquals("/data/jre", env.get("JAVA_HOME"));
        assertEquals(storage.getInemoRoot().getAbsolutePath(), env.get("HOME"));
        assertEquals(nativeLibs.getPath() + ":/data/jre/lib:/data/jre/lib/server", env.get("LD_LIBRARY_PATH"));
        assertEquals("opengles2", env.get("INEMO_RENDERER"));
        assertEquals("opengles2", env.get("POJAV_RENDERER"));
    }

    @Test
    @Config(instrumentedPackages = "uz.inemo.engine") // so that its clock is the looper's
    public void overlayLeavesOnCloseOnTimeoutAndOnTheLogsReadyLine() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

        InemoLoadingOverlay.attach(activity);
        // Attaching posts its work, so the looper is run once before the overlay can be found.
        idle(Duration.ZERO);
        View overlay = decor.findViewWithTag("inemo_loading_overlay");
        assertNotNull(overlay);
        findText(overlay, "✕ Yopish").performClick();
        // The close button lets the overlay stay for a short while; 500 ms is enough for it to be
        // gone.
        idle(Duration.ofMillis(500));
        assertNull(decor.findViewWithTag("inemo_loading_overlay"));

        InemoLoadingOverlay.attach(activity);
        // With no log, the overlay is still there at 31 s and gone by 33 s, so the time limit
        // falls between the two.
        idle(Duration.ofSeconds(31));
        assertNotNull(decor.findViewWithTag("inemo_loading_overlay"));
        idle(Duration.ofSeconds(2));
        assertNull(decor.findViewWithTag("inemo_loading_overlay"));

        // Writing the ready line before attaching makes the overlay leave within 6 s, while it is
        // still shown at 3 s.
        try (FileOutputStream log = new FileOutputStream(new File(activity.getExternalFilesDir(null), "latestlog.txt"))) {
            log.write("[Render thread/INFO]: OpenAL initialized on device Default\n".getBytes(StandardCharsets.UTF_8));
        }
        InemoLoadingOverlay.attach(activity);
        idle(Duration.ofSeconds(3));
        assertNotNull(decor.findViewWithTag("inemo_loading_overlay"));
        idle(Duration.ofSeconds(3));
        assertNull(decor.findViewWithTag("inemo_loading_overlay"));
    }

    @Test
    @Config(instrumentedPackages = "uz.inemo.engine")
    public void anOverlayStillClosesAfterAnotherOneWasClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        InemoLoadingOverlay.attach(activity);
        InemoLoadingOverlay.attach(activity);
        idle(Duration.ZERO);
        // Each pass closes whichever overlay findViewWithTag reaches first; the test expects the
        // second one to close too, after the first is gone.
        for (int i = 0; i < 2; i++) {
            findText(decor.findViewWithTag("inemo_loading_overlay"), "✕ Yopish").performClick();
            idle(Duration.ofMillis(500));
        }
        assertNull(decor.findViewWithTag("inemo_loading_overlay"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void controlButtonsGetAnIconByTheirFirstKeyCode() {
        // Key 32 gets its text cleared and a white icon drawn; key 999 keeps its label and draws
        // nothing; a label this long draws nothing even on key 32.
        TextView jump = new ControlButton(context, new int[] {32, 0}, "Jump");
        TextView other = new ControlButton(context, new int[] {999}, "Other");
        TextView longName = new ControlButton(context, new int[] {32}, "A label that runs on past the limit of 35");
        for (TextView button : new TextView[] {jump, other, longName}) {
            BedrockControlIcons.prepareButtonText(button);
            button.layout(0, 0, 120, 80);
        }
        assertEquals("", jump.getText().toString());
        assertEquals("Other", other.getText().toString());
        // OR-ing in full alpha compares only the colour channels, so the test passes even when the
        // centre pixel is drawn only partly opaque.
        assertEquals(Color.WHITE, drawnCentre(jump) | 0xFF000000);
        // 0 is a fully transparent pixel, meaning no icon was drawn over the centre.
        assertEquals(0, drawnCentre(other));
        assertEquals(0, drawnCentre(longName));
    }

    /** The launcher's on-screen control: a TextView whose mProperties names its keys. */
    public static class ControlButton extends TextView {
        public static class Properties {
            public int[] keycodes;
            public String name;
        }

        private final Properties mProperties = new Properties();

        public ControlButton(Context context, int[] keycodes, String name) {
            super(context);
            mProperties.keycodes = keycodes;
            mProperties.name = name;
            // The label doubles as the button text, which prepareButtonText then keeps or clears.
            setText(name);
        }
    }

    /**
     * The bitmap matches the 120x80 layout bounds, so (60, 40) is the button's centre.
     */
    private static int drawnCentre(TextView button) {
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        BedrockControlIcons.drawButtonIcon(button, new Canvas(bitmap));
        return bitmap.getPixel(60, 40);
    }

    private void setTotalRamMb(long mb) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // mb is a long, so 8000 MB becomes 8,388,608,000 bytes without overflowing an int.
        info.totalMem = mb * 1024 * 1024;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    private static void idle(Duration duration) {
        // Advances the paused main looper's clock by the given time and runs every task that falls
        // due in it.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Searches depth first and returns the first TextView whose text matches, or null;
     * contentEquals compares the characters whatever the CharSequence type.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
