/* Stand-in (stubs/minecraft) for Minecraft's LeverBlock. */
package net.minecraft.world.level.block;

public class LeverBlock extends Block {
}
