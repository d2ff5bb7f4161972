package dev.selnefen.boost;

import com.mojang.blaze3d.systems.DeviceInfo;
import com.mojang.blaze3d.systems.DeviceType;
import com.mojang.blaze3d.systems.RenderSystem;

import dev.selnefen.boost.mobile.Benchmark;
import dev.selnefen.boost.monitor.FrameMonitor;
import dev.selnefen.boost.tuning.FpsCap;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

/**
 * The game's part, as Minecraft runs with the Fabric loader: one game a JVM, in a new game
 * folder, on a phone GPU, with Iris loaded; the loader reads fabric.mod.json and starts the
 * mod's client entrypoint. Each frame runs the mod's mixin hooks where the mixin puts them.
 */
public final class BoostHost {
    public static final Path GAME_DIR;
    public static final Minecraft MC;
    public static final ClientLevel LEVEL = new ClientLevel();
    public static final LocalPlayer PLAYER = new LocalPlayer();

    static {
        try {
            GAME_DIR = Files.createTempDirectory("selnefen-game");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        FabricLoader.start(GAME_DIR, "minecraft", "fabric-api", "iris");
        MC = new Minecraft(GAME_DIR);
        RenderSystem.initRenderer(() -> new DeviceInfo("Adreno (TM) 740", "Qualcomm", "OpenGL ES 3.2", "OpenGL",
                DeviceType.INTEGRATED));
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
    }

    private BoostHost() {
    }

    /** Frames, each with a client tick (so 20 make one of the mod's seconds). */
    public static void frames(int count) {
        for (int i = 0; i < count; i++) {
            FrameMonitor.onFrameStart(); // MinecraftMixin, at the head of runTick
            Benchmark.onFrame(MC);
            MC.runTick(true);
        }
    }

    public static void seconds(int count) {
        frames(20 * count);
    }

    /** The limit the game's frame limiter holds, with MinecraftMixin's cap on it. */
    public static int frameLimit() {
        return FpsCap.apply(MC.getFramerateLimit());
    }

    public static void press(int key) {
        KeyMapping.click(key);
        frames(1);
    }

    public static void join() {
        MC.joinWorld(LEVEL, PLAYER);
        frames(1);
    }

    public static void leave() {
        if (MC.level != null) {
            MC.disconnect();
            frames(1);
        }
    }

    public static Button button(String label) {
        for (AbstractWidget widget : MC.gui.screen().children()) {
            if (widget instanceof Button button && widget.getMessage().getString().startsWith(label)) {
                return button;
            }
        }
        throw new AssertionError("No button " + label + " on " + MC.gui.screen().title.getString());
    }

    public static String drawn() {
        return String.join("\n", MC.lastFrame.drawn);
    }

    public static List<String> chat() {
        return MC.gui.hud.getChat().getMessages();
    }

    public static String lastChat() {
        return chat().isEmpty() ? "" : chat().get(chat().size() - 1);
    }
}
