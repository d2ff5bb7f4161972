/* Stand-in (stubs/minecraft) for a player's hunger. */
package net.minecraft.world.food;

public class FoodData {
    public int foodLevel = 20;

    public boolean needsFood() {
        return foodLevel < 20;
    }
}
