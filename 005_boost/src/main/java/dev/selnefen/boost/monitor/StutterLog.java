package dev.selnefen.boost.monitor;

import dev.selnefen.boost.SelneFenBoost;
import dev.selnefen.boost.config.BoostConfig;

import java.io.IOException;
import java.io.Writer;
import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;

/**
 * Logs frames that hit at least the configured stutter threshold: timestamp, frame
 * time, FPS, render distance, entity count, memory and whether a GC pass likely
 * caused it. Writes logs/selnefen-boost-stutters.log in the game directory.
 *
 * Frame times arrive from FrameMonitor.onFrameStart; nothing polls.
 */
public final class StutterLog {

    private static final Path FILE = FabricLoader.getInstance()
            .getGameDir().resolve("logs").resolve("selnefen-boost-stutters.log");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

    /** One daemon thread: the monitor is called from the render thread and must
     *  never touch the disk there. */
    private static ExecutorService writer;

    /**
     * Long.MAX_VALUE means disarmed: every timestamp is below it, so onFrame drops every sample.
     */
    private static long armedAt = Long.MAX_VALUE; // disarmed until arm() is called
    private static long lastLogged;
    private static long gcTimeAtLastCheck = gcTime();
    private static long gcCountAtLastCheck = gcCount();

    /** Stutters seen this session. */
    public static int sessionStutters;
    /** Stutters that coincided with a Java memory cleanup (garbage collection). */
    public static int sessionGcStutters;
    /** Worst frame time this session, ms. */
    public static float worstMs;

    private StutterLog() {}

    /** Start watching after a 10 second grace period and reset the session
     *  counters. */
    public static void arm() {
        armedAt = System.currentTimeMillis() + 10_000L;
        sessionStutters = 0;
        sessionGcStutters = 0;
        worstMs = 0;
    }

    /**
     * Suppress the spike detector until {@code millis} from now. Only ever extends
     * the quiet window, never shortens one already in force.
     */
    public static void quietFor(long millis) {
        // Without this guard the max would keep MAX_VALUE anyway, but returning makes clear
        // quietFor cannot arm.
        if (armedAt == Long.MAX_VALUE) {
            return; // disarmed: nothing to extend
        }
        armedAt = Math.max(armedAt, System.currentTimeMillis() + millis);
    }

    public static void disarm() {
        armedAt = Long.MAX_VALUE;
    }

    /** Re-baseline the garbage collection counters so earlier collections are not
     *  blamed on a later frame. */
    public static void sampleGc() {
        gcTimeAtLastCheck = gcTime();
        gcCountAtLastCheck = gcCount();
    }

    /**
     * Called from FrameMonitor.onFrameStart with the frame time it just recorded.
     */
    static void onFrame(float frameMs) {
        BoostConfig cfg = BoostConfig.get();
        if (!cfg.stutterLog || frameMs < cfg.stutterThresholdMs) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now < armedAt) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        // Only count in-world frames with the window focused and no screen open.
        if (mc.level == null || !mc.isWindowActive() || mc.gui.screen() != null) {
            return;
        }

        sessionStutters++;
        worstMs = Math.max(worstMs, frameMs);

        // A collection counts as the cause only if one ran since the last baseline and its time
        // exceeds 30% of the frame; e.g. a 100 ms frame needs over 30 ms of GC time.
        boolean gcHappened = gcCount() > gcCountAtLastCheck
                && gcTime() - gcTimeAtLastCheck > frameMs * 0.3;
        if (gcHappened) {
            sessionGcStutters++;
        }
        // Throttle the write, not the counters: a streak of spikes must not own the
        // disk, but the per-session totals above stay exact.
        if (now - lastLogged < 1000L) {
            return;
        }
        lastLogged = now;

        Runtime rt = Runtime.getRuntime();
        // Shifting by 20 converts bytes to whole mebibytes, truncating.
        long usedMb = (rt.totalMemory() - rt.freeMemory()) >> 20;

        String line = String.format(Locale.ROOT,
                "%s  %6.0f ms  fps=%d  render=%d  entities=%d  memory=%d/%d MB  cause=%s%n",
                LocalTime.now().format(TIME),
                frameMs,
                mc.getFps(),
                mc.options.renderDistance().get(),
                mc.level.getEntityCount(),
                usedMb,
                rt.maxMemory() >> 20,
                gcHappened ? "java memory cleanup (GC)" : "world/chunk work or other");
        write(line);
    }

    /**
     * Synchronized so concurrent first calls create only one executor; a single thread keeps lines
     * in submission order.
     */
    private static synchronized void write(String line) {
        if (writer == null) {
            writer = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "SelneFen Boost stutter log");
                // Daemon so a pending log write never keeps the JVM alive at exit.
                t.setDaemon(true);
                return t;
            });
        }
        writer.execute(() -> {
            try {
                Files.createDirectories(FILE.getParent());
                // The file is reopened per line in append mode, so no handle is held between
                // writes.
                try (Writer w = Files.newBufferedWriter(FILE, StandardCharsets.UTF_8,
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND)) {
                    w.write(line);
                }
            } catch (IOException e) {
                // The log is a convenience: losing a line is the worst it may do.
                SelneFenBoost.LOG.debug("Could not write stutter log", e);
            }
        });
    }

    /** Stamps a session header into the file so successive runs are distinguishable. */
    public static void newSession() {
        write("---- session " + LocalDateTime.now().withNano(0) + " ----"
                + System.lineSeparator());
    }

    private static long gcTime() {
        long sum = 0;
        for (GarbageCollectorMXBean gc : ManagementFactory.getGarbageCollectorMXBeans()) {
            // Collectors report -1 when a value is unavailable; clamping to 0 keeps the sums from
            // dropping.
            sum += Math.max(0, gc.getCollectionTime());
        }
        return sum;
    }

    private static long gcCount() {
        long sum = 0;
        for (GarbageCollectorMXBean gc : ManagementFactory.getGarbageCollectorMXBeans()) {
            sum += Math.max(0, gc.getCollectionCount());
        }
        return sum;
    }

    public static Path file() {
        return FILE;
    }
}
