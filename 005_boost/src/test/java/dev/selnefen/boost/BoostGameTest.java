/*
 * Drives the mod through the one game that BoostHost starts per JVM, so every test shares the same
 * Minecraft, options and config. The settings() method puts back a fixed baseline before each
 * test, and closeAndLeave() closes screens and leaves the world after it. Tests press keys and run
 * frames or mod seconds (20 frames each). They then check the options, the saved config JSON,
 * chat, the text drawn in the last frame and the frame limit. Where a test would otherwise wait,
 * it moves the mod's private clocks through setStatic or the adaptive controller's test hooks.
 */
package dev.selnefen.boost;

import static dev.selnefen.boost.BoostHost.GAME_DIR;
import static dev.selnefen.boost.BoostHost.MC;
import static dev.selnefen.boost.BoostHost.button;
import static dev.selnefen.boost.BoostHost.chat;
import static dev.selnefen.boost.BoostHost.drawn;
import static dev.selnefen.boost.BoostHost.frameLimit;
import static dev.selnefen.boost.BoostHost.frames;
import static dev.selnefen.boost.BoostHost.join;
import static dev.selnefen.boost.BoostHost.lastChat;
import static dev.selnefen.boost.BoostHost.leave;
import static dev.selnefen.boost.BoostHost.press;
import static dev.selnefen.boost.BoostHost.seconds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.systems.DeviceType;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.selnefen.boost.adaptive.AdaptiveController;
import dev.selnefen.boost.config.BoostConfig;
import dev.selnefen.boost.config.Tier;
import dev.selnefen.boost.doctor.Doctor;
import dev.selnefen.boost.hardware.HardwareInfo;
import dev.selnefen.boost.monitor.StutterLog;
import dev.selnefen.boost.screen.BoostScreen;
import dev.selnefen.boost.screen.DoctorScreen;
import dev.selnefen.boost.shader.IrisBridge;
import dev.selnefen.boost.tuning.FpsCap;
import dev.selnefen.boost.tuning.SettingsBundle;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.fabricmc.loader.api.FabricLoader;
import net.irisshaders.iris.Iris;
import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ParticleStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The mod on a desktop game, started and driven as the game does (BoostHost). */
public class BoostGameTest {
    /**
     * Reading MC here loads BoostHost, whose static block starts the game and the mod's client
     * entrypoint before any test body runs.
     */
    private final Options options = MC.options; // the game starts first, as in the real one
    /**
     * The shared config: tests change its fields directly, and settings() resets the ones the
     * assertions depend on.
     */
    private final BoostConfig cfg = BoostConfig.get();

    /**
     * Baseline for every test. First run is counted as done, and the 60 FPS target matches the 60
     * FPS the game reports. Render distance is 12, particles ALL and entity distance 1.0. Later
     * expectations such as "FPS 60 / 60", "Render 12" and "fps=60 render=12" rest on these values.
     */
    @Before
    public void settings() {
        cfg.firstRunDone = true;
        cfg.targetFps = 60;
        MC.fps = 60;
        options.renderDistance().set(12);
        options.particles().set(ParticleStatus.ALL);
        options.entityDistanceScaling().set(1.0);
    }

    /**
     * Focus is restored and any screen is closed, so the next test does not start under a
     * background or menu cap. leave() only disconnects when a world is loaded.
     */
    @After
    public void closeAndLeave() {
        MC.gui.setScreen(null);
        MC.windowActive = true;
        leave();
    }

    /**
     * Sets a private static long by reflection so tests can move the mod's timestamps instead of
     * sleeping; BoostMobileTest uses it too. An unknown field name throws NoSuchFieldException.
     */
    static void setStatic(Class<?> owner, String name, long value) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.setLong(null, value);
    }

    /**
     * F8 opens the settings over whatever screen was there. Each press of a value button saves the
     * config at once, and Done returns to that earlier screen. The Mod Menu factory builds the
     * same screen with an explicit parent, and Done must return to that parent.
     */
    @Test
    public void settingsScreenOpensOnF8AndFromModMenuAndSavesEachPress() throws Exception {
        Screen before = MC.gui.screen();
        press(InputConstants.KEY_F8);
        assertTrue(MC.gui.screen() instanceof BoostScreen);
        // button() matches by label prefix, so including the current value picks this exact
        // button; its label then changes to 75.
        var targetFps = button("Target FPS: 60");
        targetFps.onPress();
        assertEquals("Target FPS: 75", targetFps.getMessage().getString());
        // The file already holds 75 before Done, which shows that the save happens on the press
        // itself.
        assertTrue(Files.readString(GAME_DIR.resolve("config/selnefen-boost.json")).contains("\"targetFps\": 75"));
        button("Done").onPress();
        assertSame(before, MC.gui.screen());

        // A pause screen serves as the parent to tell the Mod Menu return apart from the F8 return
        // above.
        Screen parent = new PauseScreen();
        MC.gui.setScreen(FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0)
                .getModConfigScreenFactory().create(parent));
        button("Done").onPress();
        assertSame(parent, MC.gui.screen());
    }

    /**
     * The BoostScreen has a null parent here. Its Doctor button opens the findings, and copying
     * puts Doctor.recommendedJvmArgs() on the clipboard and relabels the button. Back then returns
     * to the BoostScreen.
     */
    @Test
    public void doctorListsFindingsAndCopiesJavaArguments() {
        MC.gui.setScreen(new BoostScreen(null));
        button("Doctor: why is my game slow?").onPress();
        assertTrue(MC.gui.screen() instanceof DoctorScreen);
        // drawn() holds only the last rendered frame, so the doctor's findings appear in it only
        // after one frame has run.
        frames(1);
        // Passing drawn() as the message prints the whole frame when the expected finding is
        // missing.
        assertTrue(drawn(), drawn().contains("\"[Fix] Sodium is not installed\""));
        assertTrue(drawn(), drawn().contains("\"[Info] More free performance mods\""));
        var copy = button("Copy Java arguments");
        copy.onPress();
        assertEquals(Doctor.recommendedJvmArgs(), MC.keyboardHandler.getClipboard());
        assertEquals("Copied!", copy.getMessage().getString());
        button("Back").onPress();
        assertTrue(MC.gui.screen() instanceof BoostScreen);
    }

    /**
     * With the HUD off in config, F6 inside a world turns it on and saves that. The next frame
     * shows FPS over the 60 target with a 1% low, and render distance 12 from settings().
     */
    @Test
    public void hudShowsInAWorldOnF6AndHidesUnderTheDebugOverlay() throws Exception {
        cfg.hud = false;
        join();
        press(InputConstants.KEY_F6);
        assertTrue(cfg.hud);
        assertTrue(Files.readString(GAME_DIR.resolve("config/selnefen-boost.json")).contains("\"hud\": true"));
        frames(1);
        assertTrue(drawn(), drawn().contains("text \"FPS 60 / 60   1% low "));
        assertTrue(drawn(), drawn().contains("text \"Render 12"));
        // The debug overlay is on for exactly one frame and toggled off without drawing. drawn()
        // therefore still shows the overlay frame, in which the HUD must be absent.
        MC.debugEntries.toggleOverlay();
        frames(1);
        MC.debugEntries.toggleOverlay();
        assertFalse(drawn(), drawn().contains("FPS"));
        // A second F6 turns the HUD off, so a frame without the overlay still has no FPS text.
        press(InputConstants.KEY_F6);
        frames(1);
        assertFalse(drawn(), drawn().contains("FPS"));
    }

    /**
     * F7 outside a world does nothing and writes no chat line. In a world it sets render distance
     * 12, particles ALL and entity distance 1.5. A second F7 restores the values in place before
     * the first press: 8, DECREASED and 1.0.
     */
    @Test
    public void screenshotModeMaxesTheSettingsAndRestoresThem() {
        press(InputConstants.KEY_F7);
        assertFalse(chat().stream().anyMatch(line -> line.contains("Screenshot mode")));
        // These are lowered before joining so that the restore on the second F7 can be told apart
        // from the raised values.
        options.renderDistance().set(8);
        options.particles().set(ParticleStatus.DECREASED);
        join();
        press(InputConstants.KEY_F7);
        assertEquals(12, (int) options.renderDistance().get());
        assertEquals(ParticleStatus.ALL, options.particles().get());
        assertEquals(1.5, options.entityDistanceScaling().get(), 0);
        assertTrue(lastChat(), lastChat().startsWith("[SelneFen Boost] Screenshot mode ON"));
        press(InputConstants.KEY_F7);
        assertEquals(8, (int) options.renderDistance().get());
        assertEquals(ParticleStatus.DECREASED, options.particles().get());
        assertEquals(1.0, options.entityDistanceScaling().get(), 0);
        assertTrue(lastChat(), lastChat().startsWith("[SelneFen Boost] Screenshot mode OFF"));
    }

    /**
     * Builds a shader pack zip whose shaders.properties defines POTATO, LOW and HIGH profiles, and
     * an iris.properties that selects it. Starting with no saved preset, the first F9 picks LOW,
     * writes its options into Iris and shows it in the action bar. Two more presses end on POTATO,
     * with one Iris reload per press.
     */
    @Test
    public void f9CyclesTheActivePacksPresetsThroughIris() throws Exception {
        Path packs = Files.createDirectories(GAME_DIR.resolve("shaderpacks"));
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(packs.resolve("SelneFen.zip")))) {
            zip.putNextEntry(new ZipEntry("shaders/shaders.properties"));
            // HIGH's line ends in a backslash, so its value runs on into the next line. As the
            // later asserts show, a bare option name sets "true" and a leading ! sets "false".
            zip.write(("profile.POTATO=shadowMapResolution=512 !SHADOWS\nprofile.LOW=shadowMapResolution=1024 SHADOWS\n"
                    + "profile.HIGH=shadowMapResolution=4096 \\\n  SHADOWS\n").getBytes());
        }
        Path irisConfig = Files.createDirectories(GAME_DIR.resolve("config")).resolve("iris.properties");
        Files.writeString(irisConfig, "enableShaders=true\nshaderPack=SelneFen.zip\n");
        try {
            // An empty preset means none has been chosen yet, so the cycle starts the same way
            // whatever earlier tests left.
            cfg.shaderPreset = "";
            join();
            // The count is taken after joining so only the three F9 presses are counted.
            int reloads = Iris.reloads;
            press(InputConstants.KEY_F9);
            assertEquals("Shader preset: LOW  (F9 for next)", MC.gui.hud.getOverlayMessage().getString());
            assertEquals("1024", Iris.packOptions.getProperty("shadowMapResolution"));
            assertEquals("true", Iris.packOptions.getProperty("SHADOWS"));
            press(InputConstants.KEY_F9);
            press(InputConstants.KEY_F9);
            assertEquals("Shader preset: POTATO  (F9 for next)", MC.gui.hud.getOverlayMessage().getString());
            assertEquals("false", Iris.packOptions.getProperty("SHADOWS"));
            assertEquals(reloads + 3, Iris.reloads);
        } finally {
            // Once the Iris config is deleted and the bridge's cached state is dropped, the next
            // F9 finds no active pack with presets.
            Files.delete(irisConfig);
            IrisBridge.invalidate();
        }
        press(InputConstants.KEY_F9);
        assertEquals("No shader pack with presets is active", MC.gui.hud.getOverlayMessage().getString());
    }

    /**
     * With first run not done and the game reporting 150 FPS, joining applies a tier estimated
     * from hardware. It sets that tier's render distance and names the GPU in chat. After the
     * measuring period, the tier moves by shift(1), first run is marked done and chat reports the
     * measured 150 FPS.
     */
    @Test
    public void firstJoinSetsUpByHardwareThenMovesTheTierByMeasuredFps() {
        cfg.firstRunDone = false;
        MC.fps = 150;
        join();
        Tier estimated = cfg.tier;
        assertEquals(SettingsBundle.forTier(estimated).renderDistance(), (int) options.renderDistance().get());
        // The GPU name is the device BoostHost passed to RenderSystem.
        assertTrue(lastChat(), lastChat().contains("First-time setup: your PC looks " + estimated.label + " (Adreno (TM) 740)"));
        // 19 mod seconds are 380 frames after the join frame; the measurement has finished by
        // then.
        seconds(19);
        assertTrue(cfg.firstRunDone);
        assertEquals(estimated.shift(1), cfg.tier);
        assertTrue(String.join("\n", chat()), chat().contains("[SelneFen Boost] Measured 150 FPS - adjusted to "
                + cfg.tier.label + " settings. Press F8 for options."));
    }

    /**
     * Against the 60 target, five seconds at 30 FPS reach level 1 with particles DECREASED. A
     * further 5 s at 30 sets entity distance 0.75, and another 6 s at 50, still below target,
     * drops render distance to 10. 21 seconds at 80 FPS bring the level to 2 and render distance
     * back to 12. Leaving restores the particles and entity distance from settings().
     */
    @Test
    public void adaptiveStepsDownBelowTargetRecoversAboveItAndRestoresOnLeave() {
        cfg.particleLimiter = true;
        cfg.entityLimiter = true;
        join();
        for (int i = 0; i < 5; i++) {
            // advanceClockForTest moves the controller's clock instead of sleeping, and
            // simulateSecondForTest feeds one second at the given FPS.
            AdaptiveController.advanceClockForTest(1_000);
            AdaptiveController.simulateSecondForTest(30);
        }
        assertEquals(1, AdaptiveController.level());
        assertEquals(ParticleStatus.DECREASED, options.particles().get());
        // Each later step is checked after a longer clock jump of 5 s and then 6 s.
        AdaptiveController.advanceClockForTest(5_000);
        AdaptiveController.simulateSecondForTest(30);
        assertEquals(0.75, options.entityDistanceScaling().get(), 0);
        AdaptiveController.advanceClockForTest(6_000);
        // 50 is below the 60 target, so this second lowers render distance from 12 to 10.
        AdaptiveController.simulateSecondForTest(50);
        assertEquals(10, (int) options.renderDistance().get());
        for (int i = 0; i < 21; i++) {
            AdaptiveController.advanceClockForTest(1_000);
            AdaptiveController.simulateSecondForTest(80);
        }
        assertEquals(2, AdaptiveController.level());
        assertEquals(12, (int) options.renderDistance().get());
        leave();
        assertEquals(ParticleStatus.ALL, options.particles().get());
        assertEquals(1.0, options.entityDistanceScaling().get(), 0);
    }

    /**
     * The limit is the lowest active cap, and FpsCap.reason names the one that won. An unfocused
     * window gives backgroundFps 10, and a pause screen in a world gives menuFps 30. A chat screen
     * does not get the menu cap, so the smooth cap gives 78 with a 60 target. Raising the target
     * to 120 makes the limit 120.
     */
    @Test
    public void frameCapHoldsTheLowestOfBackgroundMenuAndSmoothCaps() {
        cfg.backgroundFps = 10;
        cfg.menuFps = 30;
        cfg.smoothFrameCap = true;
        MC.windowActive = false;
        frames(1);
        assertEquals(10, frameLimit());
        assertEquals("background", FpsCap.reason);
        MC.windowActive = true;
        join();
        MC.gui.setScreen(new PauseScreen());
        frames(1);
        assertEquals(30, frameLimit());
        MC.gui.setScreen(new ChatScreen());
        frames(1);
        assertEquals(78, frameLimit());
        assertEquals("smooth", FpsCap.reason);
        cfg.targetFps = 120;
        frames(1);
        assertEquals(120, frameLimit());
    }

    /**
     * Setting the private armedAt to 0 moves it far into the past so the log is already watching.
     * A 90 ms sleep between two frames then makes one slow frame. The entry can appear after the
     * frames return, so the loop polls for up to five seconds.
     */
    @Test
    public void aSlowFrameInAWorldIsLoggedWithItsCause() throws Exception {
        Path log = StutterLog.file();
        join();
        setStatic(StutterLog.class, "armedAt", 0L);
        frames(1);
        Thread.sleep(90);
        frames(1);
        for (int i = 0; i < 50 && !(Files.exists(log) && Files.readString(log).contains(" ms  fps=")); i++) {
            Thread.sleep(100);
        }
        String text = Files.readString(log);
        assertTrue(text, text.startsWith("---- session "));
        // fps=60 and render=12 come from settings(), and entities=0 because the test world holds
        // no entities.
        assertTrue(text, text.matches("(?s).*\\d\\d:\\d\\d:\\d\\d +\\d+ ms  fps=60  render=12  entities=0  memory=\\d+/\\d+ MB  cause=.*"));
        assertEquals(1, StutterLog.sessionStutters);
    }

    /**
     * The system probe finishes on its own, so the test waits up to ten seconds for systemKnown.
     * GPU name and type are read after joining from the device BoostHost gave RenderSystem.
     * Doctor's first summary line begins with that name.
     */
    @Test
    public void hardwareProbeReadsTheSystemAndTheGameDevice() throws Exception {
        for (int i = 0; i < 100 && !HardwareInfo.systemKnown; i++) {
            Thread.sleep(100);
        }
        assertTrue(HardwareInfo.totalRam > 0);
        assertTrue(HardwareInfo.cpuThreads > 0);
        join();
        assertEquals("Adreno (TM) 740", HardwareInfo.gpuName);
        assertEquals(DeviceType.INTEGRATED, HardwareInfo.gpuType);
        assertTrue(Doctor.summary().get(0), Doctor.summary().get(0).startsWith("Adreno (TM) 740  |  "));
    }

    /**
     * A second join without leaving must not start a new session. One leave restores particles to
     * ALL and saves them in options.txt.
     */
    @Test
    public void aSessionIsSetUpOnceAndTornDownOnceWithItsSettingsSaved() throws Exception {
        join();
        for (int i = 0; i < 5; i++) {
            AdaptiveController.advanceClockForTest(1_000);
            AdaptiveController.simulateSecondForTest(30);
        }
        assertEquals(ParticleStatus.DECREASED, options.particles().get());
        join();
        leave();
        assertEquals(ParticleStatus.ALL, options.particles().get());
        Path saved = GAME_DIR.resolve("options.txt");
        assertTrue(Files.readString(saved).contains("particles:ALL"));
        // Render distance 9 is set after that save, yet the file still reads 12 after destroy.
        options.renderDistance().set(9);
        MC.destroy();
        assertTrue(Files.readString(saved).contains("renderDistance:12"));
    }
}
