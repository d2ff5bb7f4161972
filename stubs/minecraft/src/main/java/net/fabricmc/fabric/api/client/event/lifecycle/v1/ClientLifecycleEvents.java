/* Stand-in (stubs/minecraft) for the Fabric API's client stopping event. */
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;

/**
 * Only CLIENT_STOPPING; the Fabric API also has CLIENT_STARTED.
 */
public final class ClientLifecycleEvents {
    public static final Event<ClientStopping> CLIENT_STOPPING = new Event<>(handlers -> client -> {
        for (ClientStopping handler : handlers) {
            handler.onClientStopping(client);
        }
    });

    private ClientLifecycleEvents() {
    }

    public interface ClientStopping {
        void onClientStopping(Minecraft client);
    }
}
