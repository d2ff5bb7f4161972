/* Stand-in (stubs/minecraft) for the Mod Menu mod's API: makes a mod's settings screen. */
package com.terraformersmc.modmenu.api;

import net.minecraft.client.gui.screens.Screen;

public interface ConfigScreenFactory<S extends Screen> {
    S create(Screen parent);
}
