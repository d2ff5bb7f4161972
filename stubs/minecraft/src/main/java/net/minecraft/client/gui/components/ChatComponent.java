/* Stand-in (stubs/minecraft) for Minecraft's chat: the lines it shows. */
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class ChatComponent {
    private final List<String> messages = new ArrayList<>();

    public void addClientSystemMessage(Component message) {
        messages.add(message.getString());
    }

    public List<String> getMessages() {
        return messages;
    }
}
