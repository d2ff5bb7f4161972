/* Stand-in (stubs/minecraft) for the Fabric API's client tick event. */
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;

/**
 * Only END_CLIENT_TICK; the Fabric API also has START_CLIENT_TICK.
 */
public final class ClientTickEvents {
    public static final Event<EndTick> END_CLIENT_TICK = new Event<>(handlers -> client -> {
        for (EndTick handler : handlers) {
            handler.onEndTick(client);
        }
    });

    private ClientTickEvents() {
    }

    public interface EndTick {
        void onEndTick(Minecraft client);
    }
}
