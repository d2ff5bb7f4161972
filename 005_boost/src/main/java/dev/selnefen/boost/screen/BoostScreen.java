/*
 * Builds a two-column settings screen whose buttons each flip a boolean or cycle an int field on
 * the shared BoostConfig instance, save the config at once and redraw their own label. init lays
 * out seven buttons per column, spaced by a row step derived from the window height, then adds a
 * bottom row that opens the Doctor screen, re-runs auto setup or closes. Closing always saves once
 * more and hands control back to the parent screen.
 */
package dev.selnefen.boost.screen;

import dev.selnefen.boost.adaptive.AdaptiveController;
import dev.selnefen.boost.adaptive.AutoSetup;
import dev.selnefen.boost.config.BoostConfig;
import dev.selnefen.boost.tuning.Tuner;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * All the knobs, as plain buttons. Everything here writes into {@link BoostConfig}
 * and saves live.
 */
public final class BoostScreen extends Screen {

    /**
     * Cycle lists walked by next(); a 0 entry is shown as "Off" in the labels that use TARGETS,
     * BACKGROUND and MENU. A stored value that is not in its list jumps to the list's first entry
     * on the next click.
     */
    private static final int[] TARGETS = {0, 30, 45, 60, 75, 90, 120, 144};
    private static final int[] BACKGROUND = {0, 5, 10, 15, 30};
    private static final int[] MENU = {0, 30, 60};
    private static final int[] BATTERY = {30, 40, 50, 60};

    private final Screen parent;
    /**
     * Vertical distance between rows; init recomputes it, so the initial 24 only holds until the
     * first layout.
     */
    private int step = 24;

    public BoostScreen(Screen parent) {
        super(Component.literal("SelneFen Boost"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        BoostConfig c = BoostConfig.get();
        int colW = 150;
        int gap = 8;
        // Two 150-px columns with an 8-px gap, centered: for width 400, left starts at x 46 and
        // right at x 204.
        int left = width / 2 - colW - gap / 2;
        int right = width / 2 + gap / 2;
        int top = 30;
        // Fits seven rows between the 30-px top margin and 50 px kept free below, clamped to
        // 21..24; height 240 gives (240-30-50)/7 = 22. At the floor of 21 the Done button ends at
        // y 223, so shorter windows place it past the bottom edge.
        step = Math.max(21, Math.min(24, (height - top - 50) / 7));

        int y = top;
        // The label is a Supplier so add() can evaluate it again after each click and show the new
        // value.
        add(left, y, colW, () -> "Profile: " + c.profile.label,
                "Max FPS = one step lighter than your PC can do, Pretty = one step nicer. Applies right away.", b -> {
                    c.profile = c.profile.next();
                    // The profile is re-applied live only when first-run setup is done and a world
                    // is loaded; otherwise the new value is just stored. The calls run in the
                    // order onLeave, applyProfile, onJoin.
                    if (c.firstRunDone && minecraft.level != null) {
                        AdaptiveController.onLeave();
                        Tuner.applyProfile();
                        AdaptiveController.onJoin();
                    }
                });
        add(left, y += step, colW, () -> "Target FPS: " + (c.targetFps == 0 ? "Off" : c.targetFps),
                "The game lowers details when FPS drops below this and brings them back when it can.",
                b -> c.targetFps = next(TARGETS, c.targetFps));
        add(left, y += step, colW, () -> "Smart render distance: " + onOff(c.adaptiveRenderDistance),
                "Lower render distance during heavy moments (fights, villages).",
                b -> c.adaptiveRenderDistance = !c.adaptiveRenderDistance);
        add(left, y += step, colW, () -> "Particle limiter: " + onOff(c.particleLimiter),
                "Fewer particles while FPS is low (explosions, farms).", b -> c.particleLimiter = !c.particleLimiter);
        add(left, y += step, colW, () -> "Entity limiter: " + onOff(c.entityLimiter),
                "Draw far-away mobs and items less far while FPS is low.", b -> c.entityLimiter = !c.entityLimiter);
        add(left, y += step, colW, () -> "Auto shader downgrade: " + onOff(c.adaptiveShader),
                "As a last resort, switch SelneFen to a lighter preset (never raised automatically).",
                b -> c.adaptiveShader = !c.adaptiveShader);
        add(left, y += step, colW, () -> "Smooth frame cap: " + onOff(c.smoothFrameCap),
                "Caps FPS a bit above your target: steadier frames, a cooler and quieter PC.",
                b -> c.smoothFrameCap = !c.smoothFrameCap);

        // The right column restarts at top, so its rows line up with the left column's rows.
        y = top;
        add(right, y, colW, () -> "Background FPS: " + (c.backgroundFps == 0 ? "Off" : c.backgroundFps),
                "FPS limit while the game window is not focused.", b -> c.backgroundFps = next(BACKGROUND, c.backgroundFps));
        add(right, y += step, colW, () -> "Menu FPS: " + (c.menuFps == 0 ? "Off" : c.menuFps),
                "FPS limit while a menu or inventory is open in a world.", b -> c.menuFps = next(MENU, c.menuFps));
        add(right, y += step, colW, () -> "Battery saver: " + onOff(c.batterySaver),
                "On battery: cap FPS so the laptop lasts longer and stays cool.", b -> c.batterySaver = !c.batterySaver);
        add(right, y += step, colW, () -> "Battery FPS cap: " + c.batteryFpsCap,
                "FPS limit used by the battery saver.", b -> c.batteryFpsCap = next(BATTERY, c.batteryFpsCap));
        add(right, y += step, colW, () -> "Heat guard: " + onOff(c.heatGuard),
                "With Target FPS off: lower render distance if FPS keeps sinking (hot laptop).",
                b -> c.heatGuard = !c.heatGuard);
        add(right, y += step, colW, () -> "Performance HUD: " + onOff(c.hud),
                "Small FPS / preset / battery panel in the corner. Key: F6.", b -> c.hud = !c.hud);
        add(right, y += step, colW, () -> "Stutter log: " + onOff(c.stutterLog),
                "Write lag spikes and their likely cause to logs/selnefen-boost-stutters.log.",
                b -> c.stutterLog = !c.stutterLog);

        // Bottom row
        int bw = colW;
        // y now holds the last right-column row, which matches the left column's last row because
        // both have seven rows; the bottom row sits one step plus 4 px below it.
        int by = y + step + 4;
        addRenderableWidget(Button.builder(Component.literal("Doctor: why is my game slow?"),
                b -> minecraft.gui.setScreen(new DoctorScreen(this)))
                .bounds(left, by, bw, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Re-run auto setup"),
                        b -> {
                            // reset is told whether a world is loaded; onClose then saves the
                            // config and returns to the parent screen.
                            AutoSetup.reset(minecraft.level != null);
                            onClose();
                        })
                .tooltip(Tooltip.create(Component.literal(
                        "Detect your hardware again and re-apply matching settings (runs when you are in a world).")))
                .bounds(right, by, bw, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Done"), b -> onClose())
                .bounds(width / 2 - 100, by + 22, 200, 20).build());
    }

    /** Add a toggle/cycle button that saves the config and refreshes its label. */
    private void add(int x, int y, int w, Supplier<String> label, String tip, Consumer<Button> action) {
        // Click order: the action mutates the config, save persists it, and only then is the label
        // re-read, so the text shows the value just stored.
        Button button = Button.builder(Component.literal(label.get()), b -> {
            action.accept(b);
            BoostConfig.get().save();
            b.setMessage(Component.literal(label.get()));
        }).tooltip(Tooltip.create(Component.literal(tip))).bounds(x, y, w, 20).build();
        addRenderableWidget(button);
    }

    /**
     * Returns the entry after current and wraps at the end: next(MENU, 60) gives 0, next(TARGETS,
     * 144) gives 0, and next(TARGETS, 50), with 50 not in the list, also gives 0.
     */
    private static int next(int[] values, int current) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == current) {
                return values[(i + 1) % values.length];
            }
        }
        return values[0];
    }

    private static String onOff(boolean b) {
        return b ? "ON" : "OFF";
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        super.extractRenderState(g, mouseX, mouseY, delta);
        g.centeredText(font, title, width / 2, 12, 0xFFFFFFFF);
    }

    @Override
    public void onClose() {
        // Runs on every exit path, including Done and "Re-run auto setup".
        BoostConfig.get().save();
        minecraft.gui.setScreen(parent);
    }
}
