package dev.selnefen.boost.tuning;

import dev.selnefen.boost.adaptive.AdaptiveController;
import dev.selnefen.boost.adaptive.AutoSetup;
import dev.selnefen.boost.config.BoostConfig;
import dev.selnefen.boost.hardware.HardwareInfo;
import dev.selnefen.boost.mobile.ThermalGovernor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;

/**
 * Computes the framerate cap. The game's own option value is left untouched;
 * the cap is combined with the game's limit through {@link #apply(int)}.
 */
public final class FpsCap {
    /** 0 = no cap right now. Otherwise the cap in effect. */
    public static volatile int cap = 0;
    /** Why the cap is as it is. */
    public static volatile String reason = "";

    private FpsCap() {}

    /**
     * Each source only lowers the cap when stricter than the current value, so the lowest wins and
     * reason names the last source that lowered it. Background and menu values of 0 mean that
     * source is off.
     */
    public static void update(Minecraft mc) {
        BoostConfig cfg = BoostConfig.get();
        int c = Integer.MAX_VALUE;
        String why = "";
        // Window not focused.
        if (!mc.isWindowActive() && cfg.backgroundFps > 0) { c = cfg.backgroundFps; why = "background"; }
        // Any open screen except chat while in a world.
        boolean inWorld = mc.level != null;
        Screen screen = mc.gui.screen();
        if (inWorld && screen != null
                && !(screen instanceof ChatScreen)
                && cfg.menuFps > 0 && cfg.menuFps < c) { c = cfg.menuFps; why = "menu"; }
        // Battery: capping the framerate saves power.
        if (cfg.batterySaver && HardwareInfo.onBattery && cfg.batteryFpsCap < c) {
            c = cfg.batteryFpsCap; why = "battery";
        }
        // Heat management on mobile.
        int heat = ThermalGovernor.cap();
        if (inWorld && heat > 0 && heat < c) { c = heat; why = "phone heat"; }
        // Smooth cap: clamp to 1.3x the adaptive target, except in screenshot
        // mode and while auto setup runs.
        int target = AdaptiveController.effectiveTarget();
        if (inWorld && cfg.smoothFrameCap && target > 0 && !ScreenshotMode.active() && !AutoSetup.running()) {
            // Example: an adaptive target of 60 gives round(78.0) = 78 fps.
            int smooth = Math.round(target * 1.3f);
            if (smooth < c) { c = smooth; why = "smooth"; }
        }
        // MAX_VALUE means no source applied, stored as 0; any real cap is held at 5 or more, so a
        // battery cap of 0 becomes 5.
        cap = c == Integer.MAX_VALUE ? 0 : Math.max(5, c);
        reason = why;
    }

    /** The game's limit, capped by the boost cap when stricter. */
    public static int apply(int gameLimit) {
        int c = cap;
        // A cap of 0 or one looser than the game's limit leaves the game's limit as is.
        return (c > 0 && c < gameLimit) ? c : gameLimit;
    }
}
