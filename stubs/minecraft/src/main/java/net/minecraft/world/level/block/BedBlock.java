/* Stand-in (stubs/minecraft) for Minecraft's BedBlock. */
package net.minecraft.world.level.block;

public class BedBlock extends Block {
}
