/* Stand-in (stubs/minecraft) for Minecraft's pause menu. */
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    public PauseScreen() {
        super(Component.literal("Game Menu"));
    }

    @Override
    protected void init() {
        // Only the button back to the game is laid out.
        addRenderableWidget(Button.builder(Component.literal("Back to Game"), b -> onClose())
                .bounds(width / 2 - 102, height / 4 + 8, 204, 20).build());
    }
}
