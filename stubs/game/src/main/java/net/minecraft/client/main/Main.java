/*
 * Stand-in (stubs/game) for Minecraft's client as a launcher starts it: it reads the arguments
 * and files it is given, writes the log lines a starting game writes, joins the server of the
 * quick-play arguments by logging it, logs the input the launcher sends on its standard input,
 * and stops when that input ends or says "quit". With -Dstubs.game.crash=true it crashes as it
 * starts, with an exception, as a broken game does.
 */
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> options = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            options.put(args[i], args[i + 1]);
        }
        log("main", "Setting user: " + options.get("--username"));
        log("main", "Java " + System.getProperty("java.version"));
        log("main", "Garbage collector: " + java.lang.management.ManagementFactory.getGarbageCollectorMXBeans().get(0).getName());
        log("main", "Game directory: " + new File(options.getOrDefault("--gameDir", ".")).getCanonicalPath());
        if (Boolean.getBoolean("stubs.game.crash")) {
            throw new IllegalStateException("Could not create the game window: stubs.game.crash is set");
        }
        log("Render thread", "Backend library: LWJGL version 3.3.3 (stand-in)");
        log("Render thread", "Renderer: " + System.getenv().getOrDefault("AMETHYST_RENDERER", "default"));
        log("Render thread", "Reloading ResourceManager: vanilla");
        log("Render thread", "Sound engine started");
        log("Render thread", "OpenAL initialized on device stand-in");
        log("Render thread", "Created: 1024x512x4 minecraft:textures/atlas/blocks.png-atlas");
        String server = options.getOrDefault("--quickPlayMultiplayer", options.get("--server"));
        if (server != null) {
            log("Render thread", "Connecting to " + server + (options.containsKey("--port") ? ":" + options.get("--port") : ""));
            log("Render thread", "Grabbing mouse");
        }
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null && !line.equals("quit"); line = input.readLine()) {
            log("Render thread", "Input: " + line);
        }
        log("Render thread", "Stopping!");
    }

    private static void log(String thread, String message) {
        System.out.println("[" + thread + "/INFO]: " + message);
    }
}
