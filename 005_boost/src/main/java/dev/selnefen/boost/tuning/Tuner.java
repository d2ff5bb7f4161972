package dev.selnefen.boost.tuning;

import dev.selnefen.boost.SelneFenBoost;
import dev.selnefen.boost.config.BoostConfig;
import dev.selnefen.boost.config.Tier;
import dev.selnefen.boost.monitor.StutterLog;
import dev.selnefen.boost.shader.IrisBridge;

import java.util.List;

import net.minecraft.client.CloudStatus;
import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.Options;
import net.minecraft.server.level.ParticleStatus;

/**
 * Writes the settings. Changes only options whose value actually differs.
 */
public final class Tuner {
    private Tuner() {}

    /** The settings tier including the performance profile's shift. */
    public static Tier effectiveTier() {
        BoostConfig cfg = BoostConfig.get();
        // A missing tier counts as LOW before the profile shift.
        Tier base = cfg.tier == null ? Tier.LOW : cfg.tier;
        return base.shift(cfg.profile.tierShift);
    }

    public static void applyProfile() {
        SettingsBundle b = SettingsBundle.forTier(effectiveTier());
        Options o = Minecraft.getInstance().options;
        // Render distance separately (see setRenderDistance).
        setRenderDistance(b.renderDistance());
        set(o.simulationDistance(), b.simulationDistance());
        set(o.particles(), b.particles());
        set(o.entityDistanceScaling(), b.entityDistance());
        set(o.biomeBlendRadius(), b.biomeBlend());
        set(o.entityShadows(), b.entityShadows());
        // Clouds off while an Iris pack is active.
        if (IrisBridge.activePack().isPresent()) {
            set(o.cloudStatus(), CloudStatus.OFF);
        }
        // Options are saved before the shader preset so a failed preset swap does not lose them.
        o.save();
        // Pick the Iris preset matching the tier.
        applyShaderPreset(b.shaderPreset());
    }

    /**
     * Shader preset matched to the tier. Does nothing if no presets are available
     * or the pack does not know the wanted one.
     */
    public static boolean applyShaderPreset(String wanted) { return applyShaderPreset(wanted, true); }

    /** Same as {@link #applyShaderPreset(String)} but the Iris reload can be left off. */
    public static boolean applyShaderPreset(String wanted, boolean reload) {
        List<String> presets = IrisBridge.presets();
        if (presets.isEmpty()) {
            SelneFenBoost.LOG.info("No shader presets available (pack: {})",
                    IrisBridge.activePack().orElse("none"));
            return false;
        }
        if (!presets.contains(wanted)) {
            SelneFenBoost.LOG.info("Active shader pack has no {} preset - leaving it as is", wanted);
            return false;
        }
        String preset = wanted;
        BoostConfig cfg = BoostConfig.get();
        // Without a saved preset, fall back to the one detected from Iris.
        String current = cfg.shaderPreset.isEmpty()
                ? IrisBridge.detectPreset().orElse("")
                : cfg.shaderPreset;
        if (preset.equals(current)) {
            SelneFenBoost.LOG.info("Shader preset {} already active", preset);
            return true;
        }
        // The preset swap causes a stall; keep the stutter log quiet meanwhile.
        StutterLog.quietFor(5_000L);
        boolean ok = IrisBridge.applyPreset(preset, reload);
        if (ok) {
            // Only stored after Iris confirms, so a failed swap leaves the saved preset as it was.
            cfg.shaderPreset = preset;
            cfg.save();
            SelneFenBoost.LOG.info("Shader preset set to {}", preset);
        }
        return ok;
    }

    /** The current shader preset: the saved one if the active pack still knows it,
     *  otherwise the one detected from Iris. */
    public static String currentShaderPreset() {
        BoostConfig cfg = BoostConfig.get();
        List<String> presets = IrisBridge.presets();
        if (presets.isEmpty()) return "";
        // Side effect: a saved preset the pack no longer has is replaced in the config, not saved
        // to disk.
        if (!presets.contains(cfg.shaderPreset)) {
            cfg.shaderPreset = IrisBridge.detectPreset().orElse("");
        }
        return cfg.shaderPreset;
    }

    /** Sets the render distance, clamped to 2..32 chunks, only if it changes. */
    public static void setRenderDistance(int chunks) {
        Options o = Minecraft.getInstance().options;
        // Example: 40 becomes 32 and 0 becomes 2.
        int clamped = Math.max(2, Math.min(32, chunks));
        if (o.renderDistance().get() != clamped) o.renderDistance().set(clamped);
    }

    /** The render distance from the game options. */
    public static int renderDistance() {
        return Minecraft.getInstance().options.renderDistance().get();
    }

    /** Skip the write when there is nothing to change. */
    private static <T> void set(OptionInstance<T> option, T value) {
        // Compares with equals, so value must not be null.
        if (!value.equals(option.get())) option.set(value);
    }

    /**
     * In-memory snapshot of the settings that screenshot mode changes.
     */
    public record Snapshot(int renderDistance, ParticleStatus particles, double entityDistance) {
        public static Snapshot take() {
            Options o = Minecraft.getInstance().options;
            return new Snapshot(o.renderDistance().get(), o.particles().get(),
                    o.entityDistanceScaling().get());
        }

        public void restore() {
            Options o = Minecraft.getInstance().options;
            setRenderDistance(renderDistance);
            set(o.particles(), particles);
            set(o.entityDistanceScaling(), entityDistance);
        }
    }

}
