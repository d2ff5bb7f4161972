/* Stand-in (stubs/minecraft) for Minecraft's entities. */
package net.minecraft.world.entity;

public class Entity {
    public boolean alive = true;

    public boolean isAlive() {
        return alive;
    }
}
