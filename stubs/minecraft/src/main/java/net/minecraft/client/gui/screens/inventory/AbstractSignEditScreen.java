/* Stand-in (stubs/minecraft) for Minecraft's sign editors. */
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public abstract class AbstractSignEditScreen extends Screen {
    /**
     * Takes no sign or text lines, unlike Minecraft's sign editor.
     */
    protected AbstractSignEditScreen() {
        super(Component.literal("Edit Sign Message"));
    }
}
