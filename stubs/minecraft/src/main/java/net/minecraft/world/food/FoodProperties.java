/* Stand-in (stubs/minecraft) for what eating an item gives. */
package net.minecraft.world.food;

public record FoodProperties(int nutrition) {
}
