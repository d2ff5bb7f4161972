package dev.selnefen.boost;

import static dev.selnefen.boost.BoostHost.GAME_DIR;
import static dev.selnefen.boost.BoostHost.MC;
import static dev.selnefen.boost.BoostHost.button;
import static dev.selnefen.boost.BoostHost.drawn;
import static dev.selnefen.boost.BoostHost.frames;
import static dev.selnefen.boost.BoostHost.join;
import static dev.selnefen.boost.BoostHost.leave;
import static dev.selnefen.boost.BoostHost.press;
import static dev.selnefen.boost.BoostHost.seconds;

import com.mojang.blaze3d.platform.InputConstants;

import java.nio.file.Files;
import java.util.stream.Stream;

import org.junit.Test;

/**
 * The README's example: the game starts the mod from its fabric.mod.json (BoostHost), runs
 * frames and ticks, joins a world, presses F6 to F9, opens the mod's screens, leaves and stops,
 * and prints what the mod drew, said and wrote.
 */
public class BoostExample {
    @Test
    public void play() throws Exception {
        seconds(1);
        join();
        seconds(2);
        press(InputConstants.KEY_F6);
        frames(1);
        System.out.println("HUD after F6:\n  " + drawn().replace("\n", "\n  "));
        press(InputConstants.KEY_F7);
        press(InputConstants.KEY_F7);
        press(InputConstants.KEY_F9);
        System.out.println("action bar after F9: " + MC.gui.hud.getOverlayMessage().getString());
        press(InputConstants.KEY_F8);
        frames(1);
        System.out.println("F8 opens " + MC.gui.screen().title.getString() + ":\n  " + drawn().replace("\n", "\n  "));
        button("Doctor").onPress();
        frames(1);
        System.out.println("Doctor:\n  " + drawn().replace("\n", "\n  "));
        button("Back").onPress();
        button("Done").onPress();
        leave();
        MC.destroy();
        System.out.println("chat:\n  " + String.join("\n  ", MC.gui.hud.getChat().getMessages()));
        try (Stream<java.nio.file.Path> files = Files.walk(GAME_DIR)) {
            System.out.println("files written in " + GAME_DIR + ":");
            files.filter(Files::isRegularFile).forEach(file -> System.out.println("  " + GAME_DIR.relativize(file)));
        }
    }
}
