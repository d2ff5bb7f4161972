package dev.selnefen.boost.tuning;

import dev.selnefen.boost.Messages;
import dev.selnefen.boost.config.BoostConfig;
import dev.selnefen.boost.shader.IrisBridge;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.server.level.ParticleStatus;

/**
 * Screenshot mode: one key press raises render distance, particles, entity
 * distance and the Iris preset, and restores the previous settings when the
 * key is pressed again.
 *
 * The previous settings are kept in an in-memory snapshot taken when entering
 * and restored when leaving. Without shader presets the shader part is left
 * untouched.
 */
public final class ScreenshotMode {
    private static Tuner.Snapshot saved;
    private static String savedPreset;

    private ScreenshotMode() {}

    /**
     * Active exactly while a snapshot is held; FpsCap reads this to skip the smooth cap.
     */
    public static boolean active() { return saved != null; }

    public static void toggle() {
        Minecraft mc = Minecraft.getInstance();
        // Outside a world the key does nothing, so no snapshot is taken.
        if (mc.level == null) return; // needs a world
        if (saved == null) {
            enter(mc.options);
        } else {
            disable();
        }
    }

    private static void enter(Options o) {
        // Snapshot and preset are taken before any change so disable can put the old values back.
        saved = Tuner.Snapshot.take();
        savedPreset = Tuner.currentShaderPreset();

        // Example: 10 chunks become 14; 14 or more become 16, never above.
        Tuner.setRenderDistance(Math.min(16, saved.renderDistance() + 4));
        o.particles().set(ParticleStatus.ALL);
        // Keeps an existing scaling above 1.5 instead of lowering it.
        o.entityDistanceScaling().set(Math.max(1.5, saved.entityDistance()));

        // Heaviest Iris preset = last in the list.
        List<String> presets = IrisBridge.presets();
        if (!presets.isEmpty()) {
            Tuner.applyShaderPreset(presets.get(presets.size() - 1));
        }

        Messages.chat("Screenshot mode ON - everything maxed. Press F2 to take a "
                + "screenshot, F7 to go back.");
    }

    public static void disable() { disable(true); }

    /** Restores the snapshot; the shader reload can be skipped by the caller. */
    public static void disable(boolean reloadShaders) {
        // Calling this when not active does nothing, so it can run unconditionally.
        if (saved == null) return;
        saved.restore();
        // An empty saved preset means no presets were available on entry, so the shader part is
        // not restored.
        if (savedPreset != null && !savedPreset.isEmpty()) {
            Tuner.applyShaderPreset(savedPreset, reloadShaders);
        }
        // Cleared only after restoring so active() stays true until the settings are back.
        saved = null;
        savedPreset = null;
        BoostConfig.get().save();
        Messages.chat("Screenshot mode OFF - your settings are back.");
    }
}
