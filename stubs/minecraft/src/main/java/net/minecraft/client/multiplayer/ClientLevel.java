/* Stand-in (stubs/minecraft) for the world as the client holds it. */
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public int getEntityCount() {
        return entities.size();
    }
}
