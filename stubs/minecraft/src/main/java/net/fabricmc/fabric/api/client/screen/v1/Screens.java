/* Stand-in (stubs/minecraft) for the Fabric API's access to a screen's widgets. */
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;

public final class Screens {
    private Screens() {
    }

    /** The screen's own widget list: what is added shows and takes presses. */
    public static List<AbstractWidget> getWidgets(Screen screen) {
        return screen.children();
    }
}
