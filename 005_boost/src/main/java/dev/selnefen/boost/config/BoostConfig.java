/*
 * Holds the mod's settings as public fields, loaded lazily once from a pretty-printed JSON file in
 * the Fabric config directory and shared through get(). load() reads the file with Gson and clamps
 * its numbers in sanitize(). When the file is absent, unreadable or empty, load() falls back to a
 * fresh default instance. Callers change fields directly and call save() to write the whole object
 * back.
 */
package dev.selnefen.boost.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.selnefen.boost.SelneFenBoost;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Persisted settings. Every controller has its own on/off switch.
 */
public final class BoostConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("selnefen-boost.json");

    public boolean firstRunDone = false;

    public Profile profile = Profile.BALANCED;
    /** Auto-detected device tier; null = not detected yet. */
    public Tier tier = null;

    // Live Tuner
    public int targetFps = 60;
    public boolean adaptiveRenderDistance = true;
    public int minRenderDistance = 5;
    public boolean adaptiveShader = true;
    public boolean particleLimiter = true;
    public boolean entityLimiter = true;

    // Frame Governor
    public boolean smoothFrameCap = true;
    public int backgroundFps = 10;
    public int menuFps = 60;

    // Power & Thermal Guard
    public boolean batterySaver = true;
    public int batteryFpsCap = 40;
    public boolean heatGuard = true;
    public boolean thermalGovernor = true;

    // Monitor
    public boolean hud = false;
    public boolean hudCompact = false;
    public boolean stutterLog = true;
    public int stutterThresholdMs = 60;

    public boolean mobileDefaultsApplied = false;
    public String shaderPreset = "";

    /**
     * Cached shared instance; Gson skips static fields, so this and the constants above are never
     * written to or read from the JSON.
     */
    private static BoostConfig instance;

    public static BoostConfig get() {
        if (instance == null) instance = load();
        return instance;
    }

    private static BoostConfig load() {
        if (Files.exists(FILE)) {
            try (Reader r = Files.newBufferedReader(FILE)) {
                BoostConfig c = GSON.fromJson(r, BoostConfig.class);
                // Gson returns null for an empty file, so that case also falls through to
                // defaults. Fields missing from the JSON keep their initializers because Gson
                // builds the object through the no-argument constructor.
                if (c != null) return c.sanitize();
            } catch (Exception e) {
                SelneFenBoost.LOG.warn("Could not read {}, using defaults", FILE, e);
            }
        }
        return new BoostConfig();
    }

    /**
     * Clamps out-of-range values from a hand-edited file instead of rejecting it, e.g. targetFps
     * 500 becomes 360 and minRenderDistance 0 becomes 2; tier is left as read, so it may stay
     * null.
     */
    private BoostConfig sanitize() {
        if (profile == null) profile = Profile.BALANCED;
        if (shaderPreset == null) shaderPreset = "";
        targetFps = Math.max(0, Math.min(targetFps, 360));
        minRenderDistance = Math.max(2, Math.min(minRenderDistance, 16));
        backgroundFps = Math.max(0, Math.min(backgroundFps, 120));
        menuFps = Math.max(0, Math.min(menuFps, 240));
        batteryFpsCap = Math.max(15, Math.min(batteryFpsCap, 240));
        stutterThresholdMs = Math.max(20, Math.min(stutterThresholdMs, 1000));
        return this;
    }

    public void save() {
        try {
            // Creating the config directory first lets the writer open the file on a fresh
            // install; an IOException is only logged and the in-memory settings stay as they are.
            Files.createDirectories(FILE.getParent());
            try (Writer w = Files.newBufferedWriter(FILE)) {
                GSON.toJson(this, w);
            }
        } catch (IOException e) {
            SelneFenBoost.LOG.warn("Could not save {}", FILE, e);
        }
    }
}
