/* Stand-in (stubs/minecraft) for Minecraft's particle setting. */
package net.minecraft.server.level;

public enum ParticleStatus {
    ALL,
    DECREASED,
    MINIMAL
}
