/* Stand-in (stubs/minecraft) for Minecraft's GUI input listeners. */
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return false;
    }
}
