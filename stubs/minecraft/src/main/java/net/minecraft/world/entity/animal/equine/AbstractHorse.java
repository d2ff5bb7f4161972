/* Stand-in (stubs/minecraft) for Minecraft's horses. */
package net.minecraft.world.entity.animal.equine;

import net.minecraft.world.entity.animal.Animal;

public class AbstractHorse extends Animal {
    public AbstractHorse() {
        super("wheat", "apple", "golden_carrot");
    }
}
