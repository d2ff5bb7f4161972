/* Stand-in (stubs/minecraft) for Minecraft's ButtonBlock. */
package net.minecraft.world.level.block;

public class ButtonBlock extends Block {
}
