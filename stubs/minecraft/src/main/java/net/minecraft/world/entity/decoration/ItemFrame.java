/* Stand-in (stubs/minecraft) for Minecraft's item frames. */
package net.minecraft.world.entity.decoration;

public class ItemFrame extends net.minecraft.world.entity.Entity {
}
