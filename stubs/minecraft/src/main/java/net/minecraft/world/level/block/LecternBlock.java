/* Stand-in (stubs/minecraft) for Minecraft's LecternBlock. */
package net.minecraft.world.level.block;

public class LecternBlock extends Block {
}
