/*
 * Stand-in (stubs/minecraft) for Minecraft's client, with the points where the Fabric loader
 * hooks in (the tick, join, leave and stop events, the HUD and screen events). Whoever runs
 * the game creates it, feeds it key presses, frames and ticks, and joins and leaves a world.
 */
package net.minecraft.client;

import java.nio.file.Path;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static Minecraft instance;

    public final Path gameDirectory;
    public final Options options;
    public final Font font = new Font();
    public final Gui gui = new Gui(this);
    public final KeyboardHandler keyboardHandler = new KeyboardHandler();
    public final DebugEntries debugEntries = new DebugEntries();
    public ClientLevel level;
    public LocalPlayer player;
    public HitResult hitResult;
    /** What the game measures and the window reports, set by whoever runs the game. */
    public int fps = 60;
    public boolean windowActive = true;
    public double gpuUtilization = -1;
    /** The last frame drawn by runTick. */
    public GuiGraphicsExtractor lastFrame = new GuiGraphicsExtractor();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final ClientPacketListener connection = new ClientPacketListener();
    private final PacketSender sender = new PacketSender() {
    };
    private boolean running = true;

    public Minecraft(Path gameDirectory) {
        this.gameDirectory = gameDirectory;
        this.options = new Options(gameDirectory);
        instance = this;
        gui.setScreen(new TitleScreen());
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public boolean isWindowActive() {
        return windowActive;
    }

    public boolean isPaused() {
        return gui.screen() instanceof PauseScreen;
    }

    public int getFps() {
        return fps;
    }

    public double getGpuUtilization() {
        return gpuUtilization;
    }

    /** The frame rate the frame limiter holds: 60 in the menus, the option in a world. */
    public int getFramerateLimit() {
        return level != null || gui.screen() == null ? options.framerateLimit().get() : 60;
    }

    public boolean isRunning() {
        return running;
    }

    public void stop() {
        running = false;
    }

    /** One frame: the queued tasks, a client tick when one is due, then the frame drawn. */
    public void runTick(boolean tick) {
        for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) {
            task.run();
        }
        if (tick) {
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        }
        GuiGraphicsExtractor frame = new GuiGraphicsExtractor();
        gui.extractRenderState(frame, DeltaTracker.ONE);
        lastFrame = frame;
    }

    public void joinWorld(ClientLevel level, LocalPlayer player) {
        this.level = level;
        this.player = player;
        gui.setScreen(null);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(connection, sender, this);
    }

    public void disconnect() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(connection, this);
        level = null;
        player = null;
        hitResult = null;
        gui.setScreen(new TitleScreen());
    }

    /** The end of the game, after its loop has stopped. */
    public void destroy() {
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(this);
    }
}
