package dev.selnefen.boost.mobile;

import dev.selnefen.boost.SelneFenBoost;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.MultiLineEditBox;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.inventory.AbstractSignEditScreen;
import net.minecraft.client.gui.screens.inventory.BookEditScreen;

/**
 * The state files the Glint launcher watches, written into {@link Glint#dir()}:
 *
 * <ul>
 *   <li>{@code state} - "ready" once the title screen or a world is reached.</li>
 *   <li>{@code ime} - "1" while the user is expected to type into a text field,
 *       else "0".</li>
 *   <li>{@code context} - the pointed-at interaction as "label|attack" or
 *       "label|use", empty when there is none.</li>
 *   <li>{@code doctor-ok} - "1" when a doctor-test marker was found.</li>
 * </ul>
 *
 * A file is only (re)written when its state changes.
 */
public final class MobileSignals {

    /** Screens whose text fields are meant for typing, matched by simple class
     *  name. */
    private static final Set<String> TYPING_SCREENS = Set.of(
            "ManageServerScreen", "EditServerScreen", "DirectJoinServerScreen",
            "AnvilScreen", "CommandBlockEditScreen", "MinecartCommandBlockEditScreen",
            "JigsawBlockEditScreen", "StructureBlockEditScreen");

    private static Screen lastScreen;
    /** The deepest focused widget when the current screen was first seen; focus
     *  that stays there is not taken as the user's choice. */
    private static GuiEventListener initialFocus;
    /** Whether the initial focus of the current screen has been recorded. */
    private static boolean screenSettled;
    private static boolean imeShown;
    private static boolean readySent;

    private MobileSignals() {}

    /** Per-tick update of the signal files. */
    public static void tick(Minecraft mc) {
        if (!Glint.MOBILE) {
            return;
        }
        Screen screen = mc.gui.screen();

        // Ready: at the title screen, or in a world. Fires once.
        if (!readySent && (screen instanceof TitleScreen || mc.level != null)) {
            readySent = true;
            write("state", "ready");
            // A doctor-test marker requests a verification run: report success
            // and close the game shortly after.
            if (Files.exists(Glint.dir().resolve("doctor-test"))) {
                write("doctor-ok", "1");
                doctorExitTicks = 40;
            }
        }
        // With 40 ticks at the normal 20 per second, the game stops about two seconds after
        // doctor-ok is written; -1 keeps this branch inert.
        if (doctorExitTicks > 0 && --doctorExitTicks == 0) {
            mc.stop();
        }

        tickContext(mc);

        // A new screen restarts settling, so the next lines record its initial focus instead of
        // treating it as user intent.
        if (screen != lastScreen) {
            lastScreen = screen;
            screenSettled = false;
        }
        GuiEventListener focus = screen == null ? null : deepFocus(screen);
        if (!screenSettled) {
            initialFocus = focus; // record, never signal: widgets claim focus on open
            screenSettled = true;
        }
        boolean text = isTextInput(screen, focus);
        // Show the keyboard for a text field on a typing screen, or once focus
        // has moved off the widget that was focused when the screen opened.
        boolean want = text && (typingScreen(screen) || focus != initialFocus);
        // Clearing the recorded focus once text input ends means coming back to that same field
        // later counts as a real choice and shows the keyboard.
        if (!text) {
            initialFocus = null;
        }
        // Only a change is written, so the file is touched at most once per transition, not every
        // tick.
        if (want != imeShown) {
            imeShown = want;
            write("ime", want ? "1" : "0");
        }
    }

    private static ContextAction contextShown = ContextAction.NONE;
    private static ContextAction contextCandidate = ContextAction.NONE;
    private static int contextTicks;
    /** Client ticks until a doctor run closes the game; -1 when inactive. */
    private static int doctorExitTicks = -1;

    /** Reports the currently pointed-at interaction. Only written when the
     *  detected action changes. */
    private static void tickContext(Minecraft mc) {
        ContextAction now = ContextAction.detect(mc);
        // A new detection restarts the count and returns, so a candidate needs two more matching
        // ticks before it is committed.
        if (now != contextCandidate) {
            contextCandidate = now;
            contextTicks = 0;
            return;
        }
        // Debounce: only commit an action after it has held for 2 client ticks.
        if (++contextTicks < 2 || now == contextShown) {
            return;
        }
        contextShown = now;
        write("context", now == ContextAction.NONE
                ? ""
                : now.label + "|" + (now.attack() ? "attack" : "use"));
    }

    /** True when the screen is one where the user types as the whole point. */
    static boolean typingScreen(Screen s) {
        // Null fails every instanceof, and the explicit null check guards getClass, so a null
        // screen is never a typing screen.
        return s instanceof ChatScreen
                || s instanceof AbstractSignEditScreen
                || s instanceof BookEditScreen
                || (s != null && TYPING_SCREENS.contains(s.getClass().getSimpleName()));
    }

    /** Whether typing would go into text: a sign or book editor, or a focused
     *  text-entry field. */
    static boolean isTextInput(Screen s, GuiEventListener focus) {
        if (s instanceof AbstractSignEditScreen || s instanceof BookEditScreen) return true;
        return focus instanceof EditBox || focus instanceof MultiLineEditBox;
    }

    /** The focused leaf, walking nested containers. Bounded depth so a cyclic
     *  focus chain can never hang the client tick. */
    private static GuiEventListener deepFocus(ContainerEventHandler c) {
        GuiEventListener f = c.getFocused();
        // A depth of 8 caps the walk; a deeper chain returns the focus reached at depth 8 rather
        // than the true leaf.
        for (int depth = 0; depth < 8
                && f instanceof ContainerEventHandler n
                && n.getFocused() != null; depth++) {
            f = n.getFocused();
        }
        return f;
    }

    /** Atomic write: tmp file, then move — the launcher reads whole values. */
    private static void write(String name, String value) {
        var dir = Glint.dir();
        try {
            Files.createDirectories(dir);
            var tmp = dir.resolve(name + ".tmp");
            Files.writeString(tmp, value, StandardCharsets.UTF_8);
            // ATOMIC_MOVE may fail on file systems that lack it; the IOException is then only
            // logged and that value is lost until the state changes again.
            Files.move(tmp, dir.resolve(name),
                    StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            // Failures are logged at debug level and not retried, so the tick never throws on disk
            // errors.
            SelneFenBoost.LOG.debug("Glint signal {} not written", name, e);
        }
    }
}
