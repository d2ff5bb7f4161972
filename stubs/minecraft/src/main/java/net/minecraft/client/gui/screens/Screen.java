/*
 * Stand-in (stubs/minecraft) for Minecraft's screens: laid out by init when opened, holding
 * widgets of which one may be focused, drawing them, and closing back to no screen.
 */
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen implements ContainerEventHandler {
    public final Component title;
    public int width;
    public int height;
    public Minecraft minecraft;
    public Font font;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    private GuiEventListener focused;

    protected Screen(Component title) {
        this.title = title;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        widgets.clear();
        focused = null;
        init();
    }

    protected void init() {
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    public List<AbstractWidget> children() {
        return widgets;
    }

    @Override
    public GuiEventListener getFocused() {
        return focused;
    }

    /**
     * Only the reference is stored here; Minecraft also tells the old and new listener that they
     * lost or gained focus.
     */
    public void setFocused(GuiEventListener focused) {
        this.focused = focused;
    }

    /**
     * The mouse position and frame delta are ignored in this stub, whereas Minecraft hands them to
     * each widget for hover and animation.
     */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        for (AbstractWidget widget : widgets) {
            widget.extractRenderState(graphics, font);
        }
    }

    public void onClose() {
        minecraft.gui.setScreen(null);
    }
}
