/*
 * Runs the Doctor on each init and flattens every finding into pre-wrapped rows: a colored, tagged
 * title, grey advice lines and a blank spacer row. The render pass draws a summary header, then
 * the rows in a band between y 46 and height-36, shifted up by a scroll offset that mouseScrolled
 * clamps to the content height. Rows that would cross the band edges are skipped instead of
 * clipped. Two buttons copy the Doctor's JVM argument line to the clipboard or go back to the
 * parent screen.
 */
package dev.selnefen.boost.screen;

import dev.selnefen.boost.doctor.Doctor;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/**
 * The Doctor's findings as on-screen advice, with a one-click "copy the Java
 * arguments" that hands the user the paste-ready JVM line the Doctor computed.
 */
public final class DoctorScreen extends Screen {

    /**
     * Opaque ARGB colors (alpha FF) for the title line of each severity.
     */
    private static final int PROBLEM = 0xFFFF6B6B;
    private static final int TIP = 0xFFFFD24D;
    private static final int INFO = 0xFF9FD8FF;

    private final Screen parent;
    private final List<Row> rows = new ArrayList<>();
    private int scroll;
    private int contentHeight;

    /**
     * One already-wrapped line of text; the layout gives every row 10 px.
     */
    private record Row(FormattedCharSequence text, int color) {
    }

    public DoctorScreen(Screen parent) {
        super(Component.literal("Doctor: why is my game slow?"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // init can run more than once on the same screen, so rows are rebuilt at the current wrap
        // width instead of appended; scroll is kept as it was.
        rows.clear();
        // The text column is at most 360 px, and on narrow windows keeps 20 px free on each side;
        // the render pass uses the same formula to center it.
        int wrap = Math.min(360, width - 40);
        for (Doctor.Finding f : Doctor.run()) {
            int color = switch (f.severity()) {
                case PROBLEM -> PROBLEM;
                case TIP -> TIP;
                case INFO -> INFO;
            };
            String tag = switch (f.severity()) {
                case PROBLEM -> "[Fix] ";
                case TIP -> "[Tip] ";
                case INFO -> "[Info] ";
            };
            for (FormattedCharSequence line : font.split(Component.literal(tag + f.title()), wrap)) {
                rows.add(new Row(line, color));
            }
            for (FormattedCharSequence line : font.split(Component.literal(f.advice()), wrap)) {
                rows.add(new Row(line, 0xFFE0E0E0));
            }
            // The spacer row holds empty text, so its color 0 is never visible.
            rows.add(new Row(FormattedCharSequence.EMPTY, 0));
        }
        // Total scrollable height used by the clamp in mouseScrolled, e.g. 30 rows give 300 px.
        contentHeight = rows.size() * 10;

        int bw = 150;
        addRenderableWidget(Button.builder(Component.literal("Copy Java arguments"), b -> {
                    minecraft.keyboardHandler.setClipboard(Doctor.recommendedJvmArgs());
                    // The label stays "Copied!" until init rebuilds the buttons.
                    b.setMessage(Component.literal("Copied!"));
                }).tooltip(Tooltip.create(Component.literal(
                        "Paste these into your launcher's JVM / Java arguments box:\n" + Doctor.recommendedJvmArgs())))
                .bounds(width / 2 - bw - 4, height - 28, bw, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Back"), b -> onClose())
                .bounds(width / 2 + 4, height - 28, bw, 20).build());
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // The visible band runs from y 46 to height-36, so it is height-82 tall. Each wheel notch
        // moves 12 px and scroll stays within 0..contentHeight-visible; with 300 px of content and
        // height 240 that is 0..142.
        int visible = height - 82;
        scroll = (int) Math.max(0, Math.min(Math.max(0, contentHeight - visible), scroll - scrollY * 12));
        return true;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        super.extractRenderState(g, mouseX, mouseY, delta);
        g.centeredText(font, title, width / 2, 8, 0xFFFFFFFF);

        List<String> summary = Doctor.summary();
        for (int i = 0; i < summary.size(); i++) {
            // Summary lines are cut to width-16 rather than wrapped, and each takes 10 px starting
            // at y 20.
            String s = font.plainSubstrByWidth(summary.get(i), width - 16);
            g.centeredText(font, s, width / 2, 20 + i * 10, 0xFFA0A0A0);
        }

        int top = 46;
        int bottom = height - 36;
        int x = (width - Math.min(360, width - 40)) / 2;
        int y = top - scroll;
        for (Row row : rows) {
            // A row is drawn only if its 9-px text fits wholly between top-2 and bottom; partly
            // visible rows are hidden.
            if (y >= top - 2 && y + 9 <= bottom) {
                g.text(font, row.text(), x, y, row.color(), true);
            }
            y += 10;
        }
    }

    @Override
    public void onClose() {
        minecraft.gui.setScreen(parent);
    }
}
