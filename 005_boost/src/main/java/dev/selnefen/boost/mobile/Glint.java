package dev.selnefen.boost.mobile;

import dev.selnefen.boost.SelneFenBoost;
import dev.selnefen.boost.config.BoostConfig;
import dev.selnefen.boost.config.Tier;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Mobile glue: reads the metrics the Glint launcher feeds in through a small properties file
 * (thermal headroom, battery, render scale and more), and keeps one place that knows whether we
 * run on mobile at all.
 */
public final class Glint {
    private Glint() {}

    /** True when the GLINT_MOBILE environment variable or the glint.mobile property is set. */
    public static final boolean MOBILE =
        System.getenv("GLINT_MOBILE") != null || Boolean.getBoolean("glint.mobile");

    // Live metrics from the launcher.
    public static volatile float headroom = -1f;   // 0..1; -1 = unknown
    public static volatile int thermalStatus = 0;
    public static volatile int battery = -1;       // percent
    public static volatile boolean charging = false;
    public static volatile String chip = "";
    public static volatile long ramMb = 0;
    public static volatile int renderScale = 0;    // percent the engine currently renders at
    public static volatile boolean drsRoom = false;
    public static volatile int playMinutes = -1;   // estimated minutes left; -1 = unknown
    private static volatile long linkTime;

    /**
     * GLINT_LINK_DIR is used when it is set and not empty; otherwise the path is .glint under the
     * game directory. The path is built again on each call.
     */
    public static Path dir() {
        String d = System.getenv("GLINT_LINK_DIR");
        return d != null && !d.isEmpty()
            ? Path.of(d)
            : FabricLoader.getInstance().getGameDir().resolve(".glint");
    }

    /** Tier picked by the launcher; LOW when none is given. */
    public static Tier launcherTier() {
        String t = System.getenv("GLINT_TIER");
        if (t == null) return Tier.LOW;
        return switch (t) {
            // The launcher's POTATO maps to TOASTER, and any value not listed falls back to LOW.
            case "POTATO" -> Tier.TOASTER;
            case "MID" -> Tier.MID;
            case "HIGH" -> Tier.HIGH;
            default -> Tier.LOW;
        };
    }

    /** One-time mobile defaults: handheld target, protected view distance, tuned tier. */
    public static void applyMobileDefaults(BoostConfig cfg) {
        // The flag is saved with the config, so the user's later changes are not overwritten on
        // the next start.
        if (!MOBILE || cfg.mobileDefaultsApplied) return;
        cfg.mobileDefaultsApplied = true;
        cfg.firstRunDone = true; // the launcher picks the tier, so the first-run setup is skipped
        cfg.tier = launcherTier();
        cfg.targetFps = 50;
        cfg.minRenderDistance = 5;
        // Shader packs are never switched automatically on mobile.
        cfg.adaptiveShader = false;
        cfg.batterySaver = false;
        cfg.heatGuard = false;
        cfg.backgroundFps = 5;
        cfg.menuFps = 30;
        cfg.save();
    }

    /** Re-reads the launcher's link file when it changed. */
    public static void readLink() {
        Path f = dir().resolve("link.properties");
        try {
            if (!Files.exists(f)) return;
            long t = Files.getLastModifiedTime(f).toMillis();
            // The file is only parsed again when its modification time changes. linkTime is set
            // before parsing, so a file that fails to parse is not retried until it changes again.
            if (t == linkTime) return;
            linkTime = t;

            Properties p = new Properties();
            try (Reader r = Files.newBufferedReader(f)) {
                p.load(r);
            }
            headroom = parseFloat(p.getProperty("headroom"), -1f);
            // Whole-number fields are parsed as floats and then cast, so a value like "42.0" is
            // also accepted.
            thermalStatus = (int) parseFloat(p.getProperty("thermalStatus"), 0);
            battery = (int) parseFloat(p.getProperty("battery"), -1);
            charging = Boolean.parseBoolean(p.getProperty("charging"));
            // chip and ramMb keep their previous values when the key is missing, while the other
            // fields reset to their unknown defaults.
            chip = p.getProperty("chip", chip);
            ramMb = (long) parseFloat(p.getProperty("ramMb"), ramMb);
            renderScale = (int) parseFloat(p.getProperty("renderScale"), 0);
            drsRoom = Boolean.parseBoolean(p.getProperty("drsRoom"));
            playMinutes = (int) parseFloat(p.getProperty("playMinutes"), -1);
        } catch (IOException | RuntimeException e) {
            SelneFenBoost.LOG.debug("Glint link not readable yet", e);
        }
    }

    public static long linkAgeSeconds() {
        // Until the file has been read once, the age is Long.MAX_VALUE, so any staleness check
        // treats the link as very old.
        return linkTime == 0 ? Long.MAX_VALUE : (System.currentTimeMillis() - linkTime) / 1000;
    }

    private static float parseFloat(String s, float def) {
        if (s == null) return def;
        try {
            float v = Float.parseFloat(s.trim());
            // A NaN value is replaced by the default; infinities are passed through as they are.
            return Float.isNaN(v) ? def : v;
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
