/* Stand-in (stubs/minecraft) for the player on this client: where they look, what they hold, their state. */
package net.minecraft.client.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;

public class LocalPlayer extends Entity {
    public float yRotO;
    public float xRotO;
    /**
     * These flags are set directly in this stub, whereas in Minecraft they follow the game mode,
     * pose and input.
     */
    public boolean spectator;
    public boolean sleeping;
    public boolean shiftKeyDown;
    public ItemStack mainHand = ItemStack.EMPTY;
    private final FoodData foodData = new FoodData();
    private float yRot;
    private float xRot;

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public boolean isSpectator() {
        return spectator;
    }

    public boolean isSleeping() {
        return sleeping;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public FoodData getFoodData() {
        return foodData;
    }
}
