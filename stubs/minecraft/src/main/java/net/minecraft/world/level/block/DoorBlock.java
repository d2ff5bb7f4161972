/* Stand-in (stubs/minecraft) for Minecraft's DoorBlock. */
package net.minecraft.world.level.block;

public class DoorBlock extends Block {
}
