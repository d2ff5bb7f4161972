/* Stand-in (stubs/minecraft) for Minecraft's animals, each eating some items. */
package net.minecraft.world.entity.animal;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class Animal extends Entity {
    private final List<String> food;

    public Animal(String... food) {
        this.food = List.of(food);
    }

    public boolean isFood(ItemStack stack) {
        return food.contains(stack.getItem());
    }
}
