/* Stand-in (stubs/minecraft) for what marks a hostile mob. */
package net.minecraft.world.entity.monster;

public interface Enemy {
}
