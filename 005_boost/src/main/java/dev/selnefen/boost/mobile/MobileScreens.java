/*
 * On mobile only, registers a listener that adds Boost and Benchmark buttons to the pause menu
 * each time it is initialized while a world is loaded.
 */
package dev.selnefen.boost.mobile;

import dev.selnefen.boost.screen.BoostScreen;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.network.chat.Component;

/**
 * Touch entry points on mobile: the boost settings screen and the benchmark are each reachable
 * from a button on the pause menu.
 */
public final class MobileScreens {
    private MobileScreens() {}

    public static void register() {
        // Off mobile, no listener is registered, so the pause menu is unchanged.
        if (!Glint.MOBILE) return;

        ScreenEvents.AFTER_INIT.register((mc, screen, w, h) -> {
            // Every other screen, and a pause menu with no world loaded, is left untouched.
            if (!(screen instanceof PauseScreen pause) || mc.level == null) return;

            Screens.getWidgets(screen).add(
                Button.builder(Component.literal("Boost"), b -> mc.gui.setScreen(new BoostScreen(pause)))
                    .bounds(6, 6, 64, 20).build());
            Screens.getWidgets(screen).add(
                Button.builder(Component.literal("Benchmark"), b -> startFromMenu(mc))
                    .bounds(74, 6, 80, 20).build());
        });
    }

    private static void startFromMenu(Minecraft mc) {
        // Closes the pause menu before starting, since the benchmark aborts whenever a screen is
        // open.
        mc.gui.setScreen(null);
        Benchmark.start(mc);
    }
}
