/* Stand-in (stubs/minecraft) for Minecraft's book editor. */
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class BookEditScreen extends Screen {
    /**
     * Edits no book item, unlike Minecraft's book editor.
     */
    public BookEditScreen() {
        super(Component.literal("Book"));
    }
}
