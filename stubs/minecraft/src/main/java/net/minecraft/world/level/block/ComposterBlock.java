/* Stand-in (stubs/minecraft) for Minecraft's ComposterBlock. */
package net.minecraft.world.level.block;

public class ComposterBlock extends Block {
}
