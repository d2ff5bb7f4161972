/* Stand-in (stubs/minecraft) for a block position. */
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
}
