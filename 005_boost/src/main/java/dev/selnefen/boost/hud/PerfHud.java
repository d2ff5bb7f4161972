/*
 * Draws a small performance panel in the top-left corner on each render call, unless the HUD is
 * switched off, no world is loaded or the debug overlay is visible. The text is rebuilt at most
 * every half second. Each rebuild gathers numbers from the adaptive controller, frame monitor,
 * tuner and GPU, then adds either the mobile link metrics or the desktop battery state. The static
 * fields lines, load and loadColor are written only by rebuild and read by render. Compact mode
 * shows a live FPS figure, colored by the last rebuild.
 */
package dev.selnefen.boost.hud;

import dev.selnefen.boost.adaptive.AdaptiveController;
import dev.selnefen.boost.config.BoostConfig;
import dev.selnefen.boost.hardware.HardwareInfo;
import dev.selnefen.boost.mobile.Glint;
import dev.selnefen.boost.monitor.FrameMonitor;
import dev.selnefen.boost.tuning.FpsCap;
import dev.selnefen.boost.tuning.Tuner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Tiny top-left readout: measured FPS, what the tuner decided, battery and heat state on mobile. */
public final class PerfHud {
    private PerfHud() {}

    private static final int WHITE = 0xFFFFFFFF;
    private static final int GREY = 0xFFB0B0B0;
    private static final int GOOD = 0xFF55FF55;
    private static final int OK = 0xFFFFD24D;
    private static final int BAD = 0xFFFF5555;

    /**
     * Holds the most recently built text; it is empty until the first rebuild, and each rebuild
     * replaces the whole list.
     */
    private static List<String> lines = List.of();
    private static int loadColor = GOOD;
    /**
     * Measured FPS divided by the reference FPS, clamped to 0..1; it sets how much of the bar is
     * filled.
     */
    private static float load;
    /**
     * Starts at 0, so the first render always passes the 500 ms check and builds the text at once.
     */
    private static long lastBuild;

    public static void render(GuiGraphicsExtractor g, DeltaTracker delta) {
        var mc = Minecraft.getInstance();
        if (!BoostConfig.get().hud || mc.level == null || mc.debugEntries.isOverlayVisible()) return;

        long now = System.currentTimeMillis();
        // Throttles the rebuild to more than 500 ms apart. It runs in compact mode too, which
        // keeps loadColor current even though the lines are not drawn.
        if (now - lastBuild > 500) {
            lastBuild = now;
            rebuild(mc);
        }

        Font font = mc.font;
        if (BoostConfig.get().hudCompact) {
            // The FPS figure is read live every frame, but its color comes from the last rebuild,
            // so the color can lag the text by up to half a second.
            String fps = mc.getFps() + " FPS";
            int w = font.width(fps);
            g.fill(2, 2, 8 + w, 14, 0x70000000);
            g.text(font, fps, 5, 4, loadColor, true);
            return;
        }

        int width = 0;
        for (String s : lines) width = Math.max(width, font.width(s));
        int x = 4;
        int y = 4;
        // Each line is 10 px tall plus 8 px of padding, so three lines give a 38 px background.
        int h = lines.size() * 10 + 8;
        g.fill(x - 2, y - 2, x + width + 4, y + h, 0x90000000);
        for (int i = 0; i < lines.size(); i++) {
            // The first line, the FPS line, is drawn in white and every other line in grey.
            g.text(font, lines.get(i), x + 1, y + 1 + i * 10, i == 0 ? WHITE : GREY, true);
        }

        // FPS vs target bar: green when there is headroom, amber close to the target, red when behind.
        int barY = y + lines.size() * 10 + 2;
        g.fill(x + 1, barY, x + 1 + width, barY + 3, 0xFF303030);
        // The fill length is the panel width scaled by load; a width of 120 at load 0.5 gives 60
        // px.
        g.fill(x + 1, barY, x + 1 + Math.round(width * load), barY + 3, loadColor);
    }

    private static void rebuild(Minecraft mc) {
        List<String> out = new ArrayList<>();
        int fps = mc.getFps();
        // A target of 0 or less means there is no target, so it is left out of the text and 60 is
        // used as the reference below.
        int target = AdaptiveController.effectiveTarget();
        out.add("FPS " + fps + (target > 0 ? " / " + target : "")
            + "   1% low " + Math.round(FrameMonitor.onePercentLowFps()));
        String preset = Tuner.currentShaderPreset();
        out.add("Render " + Tuner.renderDistance()
            + (preset.isEmpty() ? "" : "   Shader " + preset)
            + (AdaptiveController.level() > 0 ? "   Auto -" + AdaptiveController.level() : ""));
        double gpu = mc.getGpuUtilization();
        // The GPU line appears only when utilization is positive.
        if (gpu > 0) out.add(String.format(Locale.ROOT, "GPU %.0f%%", gpu));

        // On mobile the link values use -1 or 0 to mean unknown, and those parts are skipped. For
        // example, playMinutes 135 prints "~2h 15m left".
        if (Glint.MOBILE) {
            String heat = Glint.headroom >= 0
                ? String.format(Locale.ROOT, "Heat %.0f%%", Glint.headroom * 100) : "";
            out.add((Glint.battery >= 0 ? "Battery " + Glint.battery + "%   " : "") + heat);
            String res = Glint.renderScale > 0 ? "Res " + Glint.renderScale + "%" : "";
            String left = Glint.playMinutes > 0
                ? String.format(Locale.ROOT, "~%dh %02dm left", Glint.playMinutes / 60, Glint.playMinutes % 60)
                : "";
            // The trim drops the separator spaces when only one part is present; the line is
            // omitted when both parts are empty.
            if (!res.isEmpty() || !left.isEmpty()) out.add((res + "   " + left).trim());
        } else if (HardwareInfo.hasBattery) {
            out.add("Battery " + HardwareInfo.batteryPercent + "%"
                + (HardwareInfo.onBattery ? " (saver)" : " (charging)"));
        }
        if (FpsCap.cap > 0) out.add("Cap " + FpsCap.cap + " (" + FpsCap.reason + ")");

        lines = out;
        float ref = target > 0 ? target : 60;
        load = Math.max(0f, Math.min(1f, fps / ref));
        // For example, 45 FPS against a target of 50 gives 0.9, which is OK. 30 FPS with no target
        // gives 30/60 = 0.5, which is BAD.
        loadColor = load >= 0.95f ? GOOD : load >= 0.75f ? OK : BAD;
    }
}
