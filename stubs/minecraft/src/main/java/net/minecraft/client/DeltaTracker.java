/* Stand-in (stubs/minecraft) for Minecraft's frame timing handed to what draws a frame. */
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ONE = runsNormally -> 1f;

    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
