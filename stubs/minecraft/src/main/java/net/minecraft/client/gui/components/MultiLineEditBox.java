/* Stand-in (stubs/minecraft) for Minecraft's text area. */
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/**
 * Holds no text and takes no input, unlike Minecraft's editable text area.
 */
public class MultiLineEditBox extends AbstractWidget {
    public MultiLineEditBox(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }
}
