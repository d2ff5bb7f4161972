/* Stand-in (stubs/minecraft) for Minecraft's TrapDoorBlock. */
package net.minecraft.world.level.block;

public class TrapDoorBlock extends Block {
}
