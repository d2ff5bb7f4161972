/* Stand-in (stubs/minecraft) for Minecraft's chat input: its text field has the focus. */
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

public class ChatScreen extends Screen {
    public ChatScreen() {
        super(Component.literal("Chat screen"));
    }

    @Override
    protected void init() {
        setFocused(addRenderableWidget(new EditBox(4, height - 12, width - 8, 12, Component.literal(""))));
    }
}
