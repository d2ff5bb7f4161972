/* Stand-in (stubs/minecraft) for Minecraft's listeners that hold others, one of them focused. */
package net.minecraft.client.gui.components.events;

public interface ContainerEventHandler extends GuiEventListener {
    GuiEventListener getFocused();
}
