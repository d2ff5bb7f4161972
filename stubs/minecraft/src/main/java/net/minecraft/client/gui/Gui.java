/*
 * Stand-in (stubs/minecraft) for Minecraft's in-game GUI: the open screen (laid out at the GUI
 * size of an 854x480 window, then AFTER_INIT), the HUD elements and the chat.
 */
package net.minecraft.client.gui;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    public static final int WIDTH = 427;
    public static final int HEIGHT = 240;

    public final Hud hud = new Hud();
    private final Minecraft minecraft;
    private Screen screen;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Screen screen() {
        return screen;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(minecraft, WIDTH, HEIGHT);
            ScreenEvents.AFTER_INIT.invoker().afterInit(minecraft, screen, WIDTH, HEIGHT);
        }
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker delta) {
        HudElementRegistry.extractRenderState(graphics, delta);
        if (screen != null) {
            screen.extractRenderState(graphics, 0, 0, 1f);
        }
    }
}
