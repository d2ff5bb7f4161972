/*
 * Diagnoses performance from HardwareInfo's GPU, RAM and CPU facts, StutterLog's session counters,
 * the game's video options and Fabric's loaded mods. It appends one Finding per triggered rule, in
 * a fixed order. Most HardwareInfo fields are filled by a background scan, so before it finishes
 * the total-RAM, free-RAM, battery and multi-GPU checks see their defaults and stay silent.
 * summary() and recommendedJvmArgs() reuse the same hardware fields to build dashboard text and
 * launcher arguments.
 */
package dev.selnefen.boost.doctor;

import dev.selnefen.boost.config.BoostConfig;
import dev.selnefen.boost.config.Tier;
import dev.selnefen.boost.hardware.HardwareInfo;
import dev.selnefen.boost.monitor.StutterLog;
import dev.selnefen.boost.tuning.Tuner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;

/**
 * Performance Doctor: inspects hardware + settings + loaded mods + recent session
 * data and produces plain-language findings with fixes.
 */
public final class Doctor {

    /**
     * Only PROBLEM and TIP count as issues; a list holding nothing else gets the "No problems
     * found" entry.
     */
    public enum Severity { PROBLEM, TIP, INFO }

    public record Finding(Severity severity, String title, String advice) {
    }

    private static final long GB = 1024L * 1024L * 1024L;

    private Doctor() {
    }

    public static List<Finding> run() {
        // Fills the GPU fields before the renderer checks read them; once a read succeeds, later
        // calls return at once.
        HardwareInfo.readGpu();
        List<Finding> out = new ArrayList<>();
        Minecraft mc = Minecraft.getInstance();
        Options o = mc.options;
        FabricLoader loader = FabricLoader.getInstance();

        // ---- Critical: software renderer / weak GPU ----
        if (HardwareInfo.isSoftwareRenderer()) {
            out.add(new Finding(Severity.PROBLEM, "No graphics driver in use",
                    "The game is drawing with the CPU (\"" + HardwareInfo.gpuName + "\"). Install the graphics driver "
                            + "from Intel, AMD or NVIDIA's website - this alone can make the game 10x faster."));
        }
        if (HardwareInfo.isOnWeakerGpu()) {
            out.add(new Finding(Severity.PROBLEM, "Running on the weaker graphics chip",
                    "Your PC has a stronger graphics card, but Minecraft uses the built-in one. "
                            + "Windows Settings > System > Display > Graphics > add javaw.exe > High performance, "
                            + "then restart the game."));
        }

        // ---- RAM sanity ----
        long max = HardwareInfo.jvmMaxRam();
        long total = HardwareInfo.totalRam;
        // The threshold is 2 GiB minus 64 MiB, i.e. 1984 MiB, so a heap reported just under 2 GiB
        // is not flagged.
        if (max < 2L * GB - 64L * 1024L * 1024L) {
            out.add(new Finding(Severity.PROBLEM, "Too little RAM for Minecraft (" + HardwareInfo.gb(max) + ")",
                    "Give Minecraft 2-3 GB in your launcher's Java/RAM setting. Too little causes constant lag"
                            + " spikes."));
        } else if (total > 0 && total <= 8 * GB + GB / 2 && max > 4 * GB) {
            // Only reached when the heap passes the low check; total > 0 skips an unscanned PC,
            // e.g. an 8 GiB machine with a 6 GiB heap triggers this.
            out.add(new Finding(Severity.PROBLEM, "Too much RAM given to Minecraft (" + HardwareInfo.gb(max) + ")",
                    "On an 8 GB PC, Windows and the built-in graphics need memory too. Set Minecraft to 3 GB."));
        }
        // availableRam stays 0 until the background refresh succeeds, so zero means unknown, not
        // empty.
        if (HardwareInfo.availableRam > 0 && HardwareInfo.availableRam < GB) {
            out.add(new Finding(Severity.TIP, "PC is almost out of free memory",
                    "Only " + HardwareInfo.gb(HardwareInfo.availableRam) + " free. Close browsers, Discord overlays "
                            + "and other apps while playing."));
        }

        // ---- Session data ----
        if (StutterLog.sessionGcStutters >= 3) {
            out.add(new Finding(Severity.TIP, "Lag spikes from Java memory cleanup",
                    "Use the recommended Java arguments (button below copies them) in your launcher."));
        }

        // ---- Settings vs. hardware ----
        Tier tier = Tuner.effectiveTier();
        // An FPS of 0 is skipped, and the 55 cutoff leaves slack so a game holding near 60 is not
        // flagged.
        if (o.enableVsync().get() && mc.getFps() > 0 && mc.getFps() < 55) {
            out.add(new Finding(Severity.TIP, "VSync is on while FPS is below 60",
                    "VSync can make low FPS feel choppier. Turn it off in Video Settings; SelneFen Boost's smooth "
                            + "frame cap keeps frames steady instead."));
        }
        // Comparing ordinals matches both TOASTER and LOW, since Tier is ordered weakest first.
        if (tier.ordinal() <= Tier.LOW.ordinal() && o.renderDistance().get() > 12) {
            out.add(new Finding(Severity.TIP, "Render distance is high for this PC (" + o.renderDistance().get() + ")",
                    "8-10 chunks is the sweet spot for integrated graphics."));
        }
        // Before the scan cpuThreads holds the JVM's processor count, which the scan replaces with
        // the logical thread count.
        if (HardwareInfo.cpuThreads <= 4 && o.simulationDistance().get() > 8) {
            out.add(new Finding(Severity.TIP, "Simulation distance is high for this CPU",
                    "Set Simulation Distance to 6 - mobs and farms far away cost CPU time every tick."));
        }
        if (HardwareInfo.onBattery) {
            out.add(new Finding(Severity.TIP, "Laptop is on battery",
                    "Windows slows the PC down on battery. Plug in and pick the \"Best performance\" power mode."));
        }

        // ---- Mod stack ----
        if (!loader.isModLoaded("sodium")) {
            out.add(new Finding(Severity.PROBLEM, "Sodium is not installed",
                    "Sodium is the single biggest FPS boost for Fabric (often 2-3x). Add it to your mods folder."));
        }
        if (!loader.isModLoaded("iris")) {
            out.add(new Finding(Severity.INFO, "Iris is not installed",
                    "Needed only for shaders like SelneFen. Shader preset features are off without it."));
        }
        // Each installed heavy mod adds its own TIP.
        for (String heavy : List.of("distanthorizons", "physicsmod", "optifabric")) {
            if (loader.isModLoaded(heavy)) {
                out.add(new Finding(Severity.TIP, "Heavy mod installed: " + heavy,
                        "This mod costs a lot of performance on low-end PCs. Consider removing it."));
            }
        }
        // Missing ids keep the list's order and are joined into one INFO entry, e.g. with only
        // lithium and modernfix loaded the advice names ferritecore, entityculling,
        // immediatelyfast.
        List<String> missing = new ArrayList<>();
        for (String id : List.of("lithium", "ferritecore", "modernfix", "entityculling", "immediatelyfast")) {
            if (!loader.isModLoaded(id)) missing.add(id);
        }
        if (!missing.isEmpty()) {
            out.add(new Finding(Severity.INFO, "More free performance mods",
                    "Also worth installing: " + String.join(", ", missing) + "."));
        }

        // ---- Session stutters ----
        if (StutterLog.sessionStutters > 0) {
            // Locale.ROOT keeps the number format independent of the user's locale; %.0f rounds,
            // so 87.6 ms prints as 88 ms.
            out.add(new Finding(Severity.INFO,
                    StutterLog.sessionStutters + " lag spike(s) this session",
                    String.format(Locale.ROOT, "Worst: %.0f ms. Details: logs/selnefen-boost-stutters.log",
                            StutterLog.worstMs)));
        }

        // noneMatch is true for an all-INFO list and for an empty one; addFirst puts the
        // reassurance at index 0, above any INFO entries.
        if (out.stream().noneMatch(f -> f.severity() != Severity.INFO)) {
            out.addFirst(new Finding(Severity.INFO, "No problems found", "Your setup looks good."));
        }
        return out;
    }

    /** Compact human-readable summary lines for the dashboard. */
    public static List<String> summary() {
        // The tier shown is the one stored in the config, and a totalRam of 0 (not yet scanned)
        // prints as "?".
        BoostConfig cfg = BoostConfig.get();
        return List.of(
                HardwareInfo.gpuName + "  |  " + HardwareInfo.cpuName + " (" + HardwareInfo.cpuThreads + " threads)",
                String.format(Locale.ROOT, "PC RAM %s  |  Minecraft RAM %s  |  Tier: %s",
                        HardwareInfo.totalRam > 0 ? HardwareInfo.gb(HardwareInfo.totalRam) : "?",
                        HardwareInfo.gb(HardwareInfo.jvmMaxRam()),
                        cfg.tier == null ? "not set up yet" : cfg.tier.label));
    }

    /** Recommended Java arguments based on detected RAM. */
    public static String recommendedJvmArgs() {
        long total = HardwareInfo.totalRam;
        // Heap size by system RAM, bounds inclusive: unknown gives 3, up to 6 GiB gives 2, up to
        // 12 GiB gives 3, above that 4, e.g. a 16 GiB PC gets -Xms4G -Xmx4G.
        int gb = total <= 0 ? 3 : (total <= 6 * GB ? 2 : (total <= 12 * GB ? 3 : 4));
        return "-Xms" + gb + "G -Xmx" + gb + "G -XX:+UseG1GC -XX:MaxGCPauseMillis=40 "
                + "-XX:G1ReservePercent=20 -XX:+ParallelRefProcEnabled -XX:+DisableExplicitGC";
    }
}
