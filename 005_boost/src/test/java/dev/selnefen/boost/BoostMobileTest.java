/*
 * Runs the mod as if the Glint launcher started the game. The .glint folder in the game directory
 * carries files both ways: link.properties and requests come in, and state, doctor-ok, ime,
 * context and bench-last.json go out. Class setup writes the doctor-test marker and runs 41
 * frames, so mobile defaults and the doctor answer exist before any test runs. Each test ends with
 * screens closed, no crosshair target and the world left.
 */
package dev.selnefen.boost;

import static dev.selnefen.boost.BoostGameTest.setStatic;
import static dev.selnefen.boost.BoostHost.GAME_DIR;
import static dev.selnefen.boost.BoostHost.LEVEL;
import static dev.selnefen.boost.BoostHost.MC;
import static dev.selnefen.boost.BoostHost.PLAYER;
import static dev.selnefen.boost.BoostHost.button;
import static dev.selnefen.boost.BoostHost.frameLimit;
import static dev.selnefen.boost.BoostHost.frames;
import static dev.selnefen.boost.BoostHost.join;
import static dev.selnefen.boost.BoostHost.lastChat;
import static dev.selnefen.boost.BoostHost.leave;
import static dev.selnefen.boost.BoostHost.seconds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dev.selnefen.boost.config.BoostConfig;
import dev.selnefen.boost.config.Tier;
import dev.selnefen.boost.hardware.HardwareInfo;
import dev.selnefen.boost.mobile.Benchmark;
import dev.selnefen.boost.mobile.Glint;
import dev.selnefen.boost.mobile.ThermalGovernor;
import dev.selnefen.boost.screen.BoostScreen;
import dev.selnefen.boost.tuning.FpsCap;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;

import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The mod on a phone, as Glint starts the game (glint.mobile): its link files in <game>/.glint. */
public class BoostMobileTest {
    private static final Path GLINT = GAME_DIR.resolve(".glint");

    /** Glint's Mod Doctor starts the game with a doctor-test marker and waits for doctor-ok. */
    @BeforeClass
    public static void startTheGameForTheModDoctor() throws Exception {
        // The marker is written before any frame runs; 41 frames are just over two mod seconds.
        Files.createDirectories(GLINT);
        Files.writeString(GLINT.resolve("doctor-test"), "");
        frames(41);
    }

    @After
    public void closeAndLeave() {
        MC.gui.setScreen(null);
        MC.hitResult = null;
        leave();
    }

    /**
     * Writes link.properties, sets its modification time back by a random amount under one second,
     * and makes Glint read it directly instead of waiting for frames.
     */
    private static void link(String properties) throws Exception {
        Path file = GLINT.resolve("link.properties");
        Files.writeString(file, properties);
        Files.setLastModifiedTime(file, FileTime.fromMillis(System.currentTimeMillis() - (long) (Math.random() * 1000)));
        Glint.readLink();
    }

    private static String signal(String name) throws Exception {
        return Files.readString(GLINT.resolve(name));
    }

    /**
     * The launcher's defaults were applied once at start: LOW tier, 50 target, 30 menu, 5
     * background and first run done. A fresh config already marked as applied keeps its 60 target,
     * so applyMobileDefaults changes nothing a second time.
     */
    @Test
    public void mobileDefaultsComeFromTheLauncherOnce() {
        BoostConfig cfg = BoostConfig.get();
        assertTrue(cfg.mobileDefaultsApplied);
        assertTrue(cfg.firstRunDone);
        assertEquals(Tier.LOW, cfg.tier);
        assertEquals(50, cfg.targetFps);
        assertEquals(30, cfg.menuFps);
        assertEquals(5, cfg.backgroundFps);
        BoostConfig applied = new BoostConfig();
        applied.mobileDefaultsApplied = true;
        Glint.applyMobileDefaults(applied);
        assertEquals(60, applied.targetFps);
    }

    @Test
    public void hardwareProbeReadsThePhoneFromTheLink() throws Exception {
        link("chip=Snapdragon 8 Gen 2\nramMb=8192\nbattery=71\n");
        // The battery value arrives later than the call, so the test polls for up to four seconds.
        for (int i = 0; i < 40 && HardwareInfo.batteryPercent != 71; i++) {
            Thread.sleep(100);
        }
        assertEquals(71, HardwareInfo.batteryPercent);
        assertEquals("Snapdragon 8 Gen 2", HardwareInfo.cpuName);
        // ramMb is stored in bytes: 8192 MB is 8,589,934,592.
        assertEquals(8192L * 1024 * 1024, HardwareInfo.totalRam);
    }

    /**
     * In a world, the pause menu gains Boost at x 6 with width 64, ending at 70, and Benchmark at
     * x 74, leaving a 4-pixel gap. Benchmark closes the menu and starts the run, and leaving the
     * world stops it.
     */
    @Test
    public void pauseMenuGetsBoostAndBenchmarkButtons() {
        join();
        PauseScreen pause = new PauseScreen();
        MC.gui.setScreen(pause);
        var boost = button("Boost");
        assertEquals(6, boost.x);
        assertEquals(64, boost.width);
        assertEquals(74, button("Benchmark").x);
        boost.onPress();
        assertTrue(MC.gui.screen() instanceof BoostScreen);
        button("Done").onPress();
        assertSame(pause, MC.gui.screen());
        button("Benchmark").onPress();
        assertNull(MC.gui.screen());
        assertTrue(Benchmark.running());
        leave();
        assertFalse(Benchmark.running());
    }

    @Test
    public void benchmarkRequestedByTheLauncherTurnsTheCameraAndSavesItsResult() throws Exception {
        // The bench-request file is consumed on join, and the mod announces a 10-second countdown.
        Files.writeString(GLINT.resolve("bench-request"), "");
        join();
        assertFalse(Files.exists(GLINT.resolve("bench-request")));
        assertTrue(String.join("\n", BoostHost.chat()), lastChat().contains("Benchmark starts in 10 seconds"));
        // pendingAt 1 puts the countdown far in the past, so the next second of frames starts the
        // run.
        setStatic(Benchmark.class, "pendingAt", 1L);
        seconds(1);
        assertTrue(Benchmark.running());
        // With the start moved 30 s back, the 30 frames fall where the camera pitch is 8.
        setStatic(Benchmark.class, "startNanos", System.nanoTime() - 30_000_000_000L);
        frames(30);
        assertEquals(8f, PLAYER.getXRot(), 0);
        // Moving the start 64 s back ends the run on the next frame.
        setStatic(Benchmark.class, "startNanos", System.nanoTime() - 64_000_000_000L);
        frames(1);
        assertFalse(Benchmark.running());
        String result = Files.readString(GLINT.resolve("bench-last.json"));
        // 31 frames: 30 at the 30-second mark plus the final one.
        assertTrue(result, result.contains("\"frames\": 31"));
        assertTrue(result, result.contains("\"gpu\": \"Adreno (TM) 740\""));
        assertTrue(lastChat(), lastChat().contains("Benchmark done: "));
    }

    @Test
    public void signalsTellTheLauncherReadyKeyboardAndCrosshairAction() throws Exception {
        // state and doctor-ok come from class setup. A chat screen sets ime to 1, and closing it
        // sets 0. The crosshair context is "Open|use" at a door and "Attack|attack" at an enemy,
        // and it is empty while sneaking at the door.
        assertEquals("ready", signal("state"));
        assertEquals("1", signal("doctor-ok"));
        assertFalse(MC.isRunning());

        MC.gui.setScreen(new ChatScreen());
        frames(1);
        assertEquals("1", signal("ime"));
        MC.gui.setScreen(null);
        frames(1);
        assertEquals("0", signal("ime"));

        join();
        BlockPos door = new BlockPos(0, 64, 1);
        LEVEL.setBlock(door, new BlockState(new DoorBlock()));
        MC.hitResult = new BlockHitResult(door);
        frames(3);
        assertEquals("Open|use", signal("context"));
        MC.hitResult = new EntityHitResult(new Zombie());
        frames(3);
        assertEquals("Attack|attack", signal("context"));
        PLAYER.shiftKeyDown = true;
        MC.hitResult = new BlockHitResult(door);
        frames(3);
        PLAYER.shiftKeyDown = false;
        assertEquals("", signal("context"));
    }

    /**
     * A bare entity marked Enemy, enough for the crosshair to count as an attack target.
     */
    static class Zombie extends Entity implements Enemy {
    }

    /**
     * One mod second after each link change, the cap follows the phone's heat. Headroom 0.95 caps
     * at 54, and FpsCap reports "phone heat". With headroom -1, thermal status 3 caps at 30 and
     * status 2 at 45. Headroom 0.95 with drsRoom true gives 0, no cap.
     */
    @Test
    public void thermalGovernorCapsByHeadroomOrThermalStatusAndStandsDownWithRoom() throws Exception {
        join();
        // Clears the governor's state so earlier link values do not carry into this test.
        ThermalGovernor.reset();
        link("headroom=0.95\n");
        seconds(1);
        assertEquals(54, ThermalGovernor.cap());
        assertEquals(54, frameLimit());
        assertEquals("phone heat", FpsCap.reason);
        link("headroom=-1\nthermalStatus=3\n");
        seconds(1);
        assertEquals(30, ThermalGovernor.cap());
        link("headroom=-1\nthermalStatus=2\n");
        seconds(1);
        assertEquals(45, ThermalGovernor.cap());
        link("headroom=0.95\ndrsRoom=true\n");
        seconds(1);
        assertEquals(0, ThermalGovernor.cap());
    }
}
