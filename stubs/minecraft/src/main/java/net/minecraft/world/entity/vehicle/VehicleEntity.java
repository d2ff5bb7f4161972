/* Stand-in (stubs/minecraft) for Minecraft's boats and minecarts. */
package net.minecraft.world.entity.vehicle;

public class VehicleEntity extends net.minecraft.world.entity.Entity {
}
