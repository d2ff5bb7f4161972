/* Stand-in (stubs/minecraft) for the Fabric API's screen events. */
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/**
 * Only AFTER_INIT; the Fabric API also offers BEFORE_INIT.
 */
public final class ScreenEvents {
    public static final Event<AfterInit> AFTER_INIT = new Event<>(handlers -> (client, screen, width, height) -> {
        for (AfterInit handler : handlers) {
            handler.afterInit(client, screen, width, height);
        }
    });

    private ScreenEvents() {
    }

    public interface AfterInit {
        void afterInit(Minecraft client, Screen screen, int scaledWidth, int scaledHeight);
    }
}
