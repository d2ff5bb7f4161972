/* Stand-in (stubs/minecraft) for Minecraft's one-line text field. */
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    public EditBox(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }
}
