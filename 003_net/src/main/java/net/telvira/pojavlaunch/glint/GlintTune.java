package net.telvira.pojavlaunch.glint;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;

/**
 * Device-tier tuning. Detects the phone's chip class from RAM, core count and SoC
 * model and maps it to one set of settings: Java heap, renderer scale, graphics flags
 * and the game's own video quality. Written once as launcher defaults so a player
 * who hasn't touched a knob gets numbers fitting their hardware, while anything
 * they adjust in the UI sticks.
 */
public final class GlintTune {

    /**
     * Bump this to make applyLauncherDefaults run again once on devices that already have older
     * defaults.
     */
    private static final int DEFAULTS_VERSION = 2;

    public enum Tier {
        //                renderDist, sim, mb,    shaders,  scale%
        POTATO("Potato", 5, 5, 1024, "POTATO", 50),
        LOW   ("Low",    6, 5, 1536, "POTATO", 60),
        MID   ("Mid",    8, 5, 2560, "LOW",    75),
        HIGH  ("High",  10, 6, 3584, "LOW",    85);

        public final String label;
        public final int renderDistance;
        public final int simulationDistance;
        public final int memoryMb;
        public final String shaderProfile;
        public final int renderScale;

        Tier(String label, int renderDistance, int simulationDistance, int memoryMb,
             String shaderProfile, int renderScale) {
            this.label = label;
            this.renderDistance = renderDistance;
            this.simulationDistance = simulationDistance;
            this.memoryMb = memoryMb;
            this.shaderProfile = shaderProfile;
            this.renderScale = renderScale;
        }
    }

    private GlintTune() {
    }

    public static int totalRamMb(Context context) {
        return Tools.getTotalDeviceMemory(context);
    }

    public static Tier tier(Context context) {
        int ramMb = totalRamMb(context);
        int cores = Runtime.getRuntime().availableProcessors();
        Tier byRam;
        // Fewer than six cores forces POTATO, whatever the RAM. For example, 8 GB with 4 cores
        // still gives POTATO.
        if (ramMb < 4500 || cores < 6) byRam = Tier.POTATO;
        else if (ramMb < 6800) byRam = Tier.LOW;
        else if (ramMb < 10500) byRam = Tier.MID;
        else byRam = Tier.HIGH;
        Tier soc = socTier();
        // The SoC can only lower the tier, never raise it; lower ordinals are weaker tiers.
        if (soc != null && soc.ordinal() < byRam.ordinal()) return soc;
        return byRam;
    }

    /** Budget chips get a class cap even with loads of RAM; null when the chip is unknown. */
    static Tier socTier() {
        // SOC_MODEL exists from API 31. Empty or "unknown" values fall back to Build.HARDWARE.
        String soc = (Build.VERSION.SDK_INT >= 31 && Build.SOC_MODEL != null)
                ? Build.SOC_MODEL.toUpperCase() : "";
        if (soc.isEmpty() || "UNKNOWN".equals(soc)) {
            String hardware = Build.HARDWARE;
            soc = hardware != null ? hardware.toUpperCase() : "";
        }
        // Snapdragon lines by series.
        if (soc.startsWith("SM8")) return Tier.HIGH;
        if (soc.startsWith("SM7")) return Tier.MID;
        if (soc.startsWith("SM6")) return Tier.MID;
        if (soc.startsWith("SM4") || soc.startsWith("SDM4") || soc.startsWith("SM5")) return Tier.LOW;
        // MediaTek Helio/Dimensity lines.
        if (soc.startsWith("MT69")) return Tier.HIGH;
        if (soc.startsWith("MT68")) return Tier.MID;
        if (soc.startsWith("MT67") || soc.startsWith("MT65")) return Tier.LOW;
        // Samsung Exynos flagships.
        if (soc.startsWith("S5E99") || soc.startsWith("S5E98")) return Tier.HIGH;
        // Unisoc and other budget chips.
        if (soc.startsWith("UMS") || soc.startsWith("T6") || soc.startsWith("SC98")) return Tier.POTATO;
        return null;
    }

    /** Heap size with headroom kept for the system, clamped by the tier ceiling. */
    public static int memoryFor(Context context) {
        // 35% of RAM with a 768 MB floor, capped at the tier's limit. For example, 8000 MB gives
        // 2800, and MID's 2560 cap then applies.
        int byDevice = Math.max(768, (int) (totalRamMb(context) * 0.35));
        return Math.min(tier(context).memoryMb, byDevice);
    }

    /**
     * One-shot defaults from the tier, marked so they don't fight the player later.
     * Pass {@code force} to re-detect and overwrite.
     */
    public static void applyLauncherDefaults(Context context, boolean force) {
        SharedPreferences prefs = LauncherPreferences.DEFAULT_PREF;
        if (prefs == null) return;
        // Without force, this runs only until the stored version reaches DEFAULTS_VERSION.
        if (!force && prefs.getInt("glintDefaultsVersion", 0) >= DEFAULTS_VERSION) return;
        Tier tier = tier(context);
        boolean manyCores = Runtime.getRuntime().availableProcessors() >= 6;
        prefs.edit()
                .putInt("resolutionRatio", tier.renderScale)
                .putBoolean("sustainedPerformance", true)
                // Pin to big cores on phones with six or more cores.
                .putBoolean("bigCoreAffinity", manyCores)
                .putInt("allocation", memoryFor(context))
                .putInt("glintDefaultsVersion", DEFAULTS_VERSION)
                .apply();
        // The values were just written with apply(), and this reload copies them into
        // LauncherPreferences' static fields.
        LauncherPreferences.loadPreferences(context);
    }

    /** G1 garbage collector flags tuned for short pauses. */
    public static List<String> gcArgs() {
        return Arrays.asList(
                "-XX:+UseG1GC",
                "-XX:MaxGCPauseMillis=30",
                "-XX:+UnlockExperimentalVMOptions",
                "-XX:G1NewSizePercent=30",
                "-XX:G1MaxNewSizePercent=50",
                "-XX:G1ReservePercent=15",
                "-XX:G1HeapRegionSize=4M",
                "-XX:+ParallelRefProcEnabled",
                "-XX:+DisableExplicitGC"
        );
    }

    public static String chipName() {
        // Unlike socTier, this compares against lowercase "unknown" exactly and assumes SOC_MODEL
        // is non-null.
        if (Build.VERSION.SDK_INT >= 31
                && !Build.SOC_MODEL.isEmpty()
                && !"unknown".equals(Build.SOC_MODEL)) {
            return Build.SOC_MANUFACTURER + " " + Build.SOC_MODEL;
        }
        return Build.HARDWARE;
    }

    /** Writes a first options.txt with tier-appropriate video settings, once. */
    public static void seedOptions(Context context, File gameDir) throws IOException {
        File options = new File(gameDir, "options.txt");
        // An existing options.txt is never overwritten, so player settings stay intact.
        if (options.exists()) return;
        if (!gameDir.exists() && !gameDir.mkdirs()) {
            throw new IOException("Can't create " + gameDir);
        }
        Tier tier = tier(context);
        boolean potato = tier == Tier.POTATO;
        String[][] lines = {
                // Render and window
                {"renderDistance", String.valueOf(tier.renderDistance)},
                {"simulationDistance", String.valueOf(tier.simulationDistance)},
                {"touchscreen", "true"},
                {"maxFps", "60"},
                {"enableVsync", "true"},
                {"inactivityFpsLimit", "\"afk\""},
                {"guiScale", "0"},
                // First-run prompts and tutorials
                {"onboardAccessibility", "false"},
                {"skipMultiplayerWarning", "true"},
                {"tutorialStep", "none"},
                {"autoJump", "false"},
                // Video quality, per tier
                {"graphicsPreset", "\"custom\""},
                {"ao", potato ? "false" : "true"},
                {"cutoutLeaves", "false"},
                {"improvedTransparency", "false"},
                {"weatherRadius", potato ? "3" : "5"},
                {"vignette", "false"},
                {"chunkSectionFadeInTime", "0.0"},
                {"prioritizeChunkUpdates", "0"},
                {"particles", potato ? "2" : "1"},
                {"entityShadows", potato ? "false" : "true"},
                {"entityDistanceScaling", potato ? "0.5" : "0.75"},
                {"biomeBlendRadius", potato ? "0" : "1"},
                {"renderClouds", potato ? "\"false\"" : "\"fast\""},
                {"cloudRange", "64"},
                {"menuBackgroundBlurriness", "0"},
                {"mipmapLevels", potato ? "0" : "2"},
                {"maxAnisotropyBit", "1"},
                {"textureFiltering", "0"},
                {"screenEffectScale", "0.5"}
        };
        try (FileWriter writer = new FileWriter(options)) {
            for (String[] line : lines) {
                // Written as key:value lines, the same format readResourcePacks parses; string
                // values carry their own quotes.
                writer.write(line[0] + ":" + line[1] + "\n");
            }
        }
    }
}
