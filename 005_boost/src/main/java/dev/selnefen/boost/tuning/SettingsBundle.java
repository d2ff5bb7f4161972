/*
 * Maps each settings tier to one fixed bundle of graphics values, which Tuner.applyProfile writes
 * out option by option.
 */
package dev.selnefen.boost.tuning;

import dev.selnefen.boost.config.Tier;

import net.minecraft.server.level.ParticleStatus;

/** The set of graphics settings that belongs together as a unit. */
public record SettingsBundle(int renderDistance, int simulationDistance,
                             ParticleStatus particles, double entityDistance,
                             int biomeBlend, boolean entityShadows, String shaderPreset) {
    /**
     * The switch has no default, so every Tier constant needs its own case, and a null tier throws
     * NullPointerException.
     */
    public static SettingsBundle forTier(Tier tier) {
        return switch (tier) {
            // These render distances of 6 to 12 chunks already fall inside the 2 to 32 range that
            // setRenderDistance clamps to.
            case TOASTER -> new SettingsBundle(6, 5, ParticleStatus.MINIMAL, 0.75, 0, false, "POTATO");
            case LOW -> new SettingsBundle(8, 6, ParticleStatus.DECREASED, 1.0, 1, false, "LOW");
            case MID -> new SettingsBundle(10, 8, ParticleStatus.ALL, 1.0, 2, true, "MEDIUM");
            case HIGH -> new SettingsBundle(12, 10, ParticleStatus.ALL, 1.25, 2, true, "HIGH");
        };
    }
}
