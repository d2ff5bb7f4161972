/*
 * Runs one fixed-length benchmark at a time and records frame times. onJoin consumes a request
 * file and schedules a start 10 seconds later; secondTick fires it once no screen is open. start
 * can also be called directly; it resets the static state and stores the starting yaw, headroom
 * and battery. onFrame must then be called every frame: it turns the camera, samples frame times,
 * aborts if the player is gone or a screen opens, and calls finish after SECONDS + 3 seconds.
 * finish computes a Result and writes JSON files. The running flag stops a second run from
 * starting while one is active.
 */
package dev.selnefen.boost.mobile;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.selnefen.boost.SelneFenBoost;
import dev.selnefen.boost.Messages;
import dev.selnefen.boost.hardware.HardwareInfo;
import dev.selnefen.boost.shader.IrisBridge;
import dev.selnefen.boost.tuning.Tuner;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

/**
 * Hands-free benchmark. When armed by a request file from Glint it waits a few seconds, starts
 * itself, turns the player's view in one full circle at a constant rate, records every frame time
 * after a short settle period and writes the result into Glint's directory.
 */
public final class Benchmark {
    private Benchmark() {}

    public static final int SECONDS = 60;
    private static final int SETTLE_MS = 3000;
    /**
     * Holds 14,400 samples. The sampled window is 60 s, so frames beyond about 240 FPS on average
     * are not recorded.
     */
    private static final int MAX_FRAMES = 120 * 120;
    /**
     * This buffer is reused across runs; only the first count entries belong to the current run.
     */
    private static final float[] frames = new float[MAX_FRAMES];

    private static int count;
    private static long startNanos;
    /**
     * A value of 0 means no earlier frame has been seen, so the first frame of a run only sets the
     * timestamp.
     */
    private static long lastNanos;
    private static float startYaw;
    private static boolean running;
    private static float headroomStart;
    private static int batteryStart;
    /** Time at which a requested benchmark fires; 0 when none is pending. */
    private static long pendingAt;

    public static boolean running() {
        return running;
    }

    /** Picks up a pending request from Glint. */
    public static void onJoin() {
        Path req = Glint.dir().resolve("bench-request");
        try {
            // deleteIfExists both checks for the request and consumes it, so each request file
            // schedules at most one run.
            if (Files.deleteIfExists(req)) {
                pendingAt = System.currentTimeMillis() + 10_000;
                Messages.chat("Benchmark starts in 10 seconds. Put the phone down and don't touch the screen.");
            }
        } catch (IOException e) {
            SelneFenBoost.LOG.warn("Could not read the benchmark request", e);
        }
    }

    public static void onLeave() {
        if (running) abort("left the world");
        // Clears any pending request so it cannot fire in the next world.
        pendingAt = 0;
    }

    /** Fires the pending benchmark once its delay has passed and no menu is open. */
    public static void secondTick(Minecraft mc) {
        if (pendingAt > 0 && System.currentTimeMillis() >= pendingAt && mc.gui.screen() == null) {
            // The request is spent here even if start returns early because there is no player.
            pendingAt = 0;
            start(mc);
        }
    }

    public static void start(Minecraft mc) {
        if (running || mc.player == null) return;
        // Closes any open screen, since onFrame aborts the run while a screen is shown.
        mc.gui.setScreen(null);
        running = true;
        count = 0;
        // Reset so that the first frame does not measure against a timestamp left over from an
        // earlier run.
        lastNanos = 0;
        startNanos = System.nanoTime();
        startYaw = mc.player.getYRot();
        headroomStart = Glint.headroom;
        batteryStart = Glint.battery;
        Messages.actionBar("Benchmark running: " + SECONDS + " seconds, don't touch the screen");
    }

    /** Per-frame step: turns the camera, records the frame time and finishes the run when due. */
    public static void onFrame(Minecraft mc) {
        if (!running) return;
        LocalPlayer p = mc.player;
        if (p == null) {
            abort("no player");
            return;
        }
        if (mc.gui.screen() != null) {
            abort("a menu was opened");
            return;
        }

        long now = System.nanoTime();
        long elapsedMs = (now - startNanos) / 1_000_000;

        // Drive the camera: a full rotation at a constant rate over the whole run.
        float yaw = startYaw + 360f * Math.min(1f, elapsedMs / (float) ((SECONDS + 3) * 1000));
        p.setYRot(yaw);
        // The previous-rotation fields get the same values, so old and new yaw agree; the pitch is
        // held at 8 degrees.
        p.yRotO = yaw;
        p.setXRot(8f);
        p.xRotO = 8f;

        // Frames are recorded only after the 3000 ms settle and once a previous frame exists,
        // which makes the recorded window 60 s.
        if (elapsedMs >= SETTLE_MS && lastNanos != 0 && count < MAX_FRAMES) {
            // The frame time is stored in milliseconds; 16,666,667 ns becomes 16.67 ms.
            frames[count++] = (now - lastNanos) / 1_000_000f;
        }
        lastNanos = now;

        if (elapsedMs >= (SECONDS + 3) * 1000L) finish(mc);
    }

    /**
     * No result is written on abort; the next start resets count.
     */
    private static void abort(String why) {
        running = false;
        Messages.chat("Benchmark stopped (" + why + "). Start it again from the pause menu.");
    }

    private static void finish(Minecraft mc) {
        running = false;
        // Copies only the valid prefix of the shared buffer, so Result sees just this run's
        // frames.
        Result r = Result.of(Arrays.copyOf(frames, count));

        Map<String, Object> out = new LinkedHashMap<>();
        out.put("time", LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        out.put("seconds", SECONDS);
        out.put("frames", count);
        out.put("avgFps", round1(r.avgFps));
        out.put("low1Fps", round1(r.low1Fps));
        out.put("low01Fps", round1(r.low01Fps));
        out.put("p50Ms", round1(r.p50Ms));
        out.put("p99Ms", round1(r.p99Ms));
        out.put("stutters", r.stutters);
        out.put("renderDistance", Tuner.renderDistance());
        out.put("gpu", HardwareInfo.gpuName);
        out.put("backend", HardwareInfo.gpuBackend);
        out.put("shaderPack", IrisBridge.activePack().orElse(""));
        out.put("resourcePacks", String.join(",", mc.options.resourcePacks));
        out.put("headroomStart", headroomStart);
        out.put("headroomEnd", Glint.headroom);
        out.put("batteryStart", batteryStart);
        out.put("batteryEnd", Glint.battery);
        out.put("thermalCap", ThermalGovernor.cap());

        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        try {
            Path dir = Glint.dir();
            Files.createDirectories(dir);
            String json = gson.toJson(out);
            // Fixed name plus a timestamped copy, so runs never overwrite each other.
            Files.writeString(dir.resolve("bench-last.json"), json);
            Files.writeString(dir.resolve("bench-" + System.currentTimeMillis() + ".json"), json);
        } catch (IOException e) {
            SelneFenBoost.LOG.warn("Could not save the benchmark", e);
        }

        SelneFenBoost.LOG.info("Benchmark: {}", out);
        Messages.chat(String.format(Locale.ROOT,
            "Benchmark done: %.0f FPS average, %.0f FPS 1%% low, %d stutters. The result is saved in Glint (Your phone).",
            r.avgFps, r.low1Fps, r.stutters));
    }

    private static double round1(float v) {
        // Rounds to one decimal place: 59.96 becomes 600 tenths, which is 60.0.
        return Math.round(v * 10f) / 10.0;
    }

    /** Aggregated frame-time statistics. */
    public record Result(float avgFps, float low1Fps, float low01Fps, float p50Ms, float p99Ms, int stutters) {
        public static Result of(float[] ms) {
            // An empty run yields all zeros and avoids dividing by a zero total below.
            if (ms.length == 0) return new Result(0, 0, 0, 0, 0, 0);
            double total = 0;
            int stutters = 0;
            for (float f : ms) {
                total += f;
                // Any frame longer than 50 ms counts as a stutter.
                if (f > 50f) stutters++;
            }
            float[] s = ms.clone();
            Arrays.sort(s);
            return new Result(
                (float) (ms.length * 1000.0 / total),
                lowFps(s, 0.01),
                lowFps(s, 0.001),
                s[s.length / 2],
                s[Math.min(s.length - 1, (int) Math.ceil(s.length * 0.99) - 1)],
                stutters);
        }

        /** FPS from the worst fraction of frames. */
        private static float lowFps(float[] sorted, double fraction) {
            // Takes the n slowest frames from the end of the sorted array, with at least one. For
            // example, 1% of 5000 frames is 50, while 0.1% of 300 rounds to 0 and so becomes 1.
            int n = Math.max(1, (int) Math.round(sorted.length * fraction));
            double sum = 0;
            for (int i = sorted.length - n; i < sorted.length; i++) sum += sorted[i];
            // If 50 worst frames total 2000 ms, this gives 25 FPS.
            return (float) (n * 1000.0 / sum);
        }
    }
}
