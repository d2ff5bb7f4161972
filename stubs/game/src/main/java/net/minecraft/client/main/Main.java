/*
 * Stand-in (stubs/game) for Minecraft's client as a launcher starts it: it reads the arguments
 * and files it is given, writes the log lines a starting game writes, joins the server of the
 * quick-play arguments by logging it, logs the input the launcher sends on its standard input,
 * and stops when that input ends or says "quit". With -Dstubs.game.crash=true it crashes as it
 * starts, with an exception, as a broken game does. Given the launcher's touch-controller socket
 * (-Dgalravo.touch.socket=<path>), it also plays the in-game touch-controller mod's side of that
 * protocol: it connects, turns text input on and asks for the keyboard, and logs the pointers and
 * the text it receives.
 */
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.SocketChannel;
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
        if (System.getProperty("galravo.touch.socket") != null) {
            touchController(System.getProperty("galravo.touch.socket"));
        }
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

    /**
     * The mod's side: packets of a length byte and a message (an int type first); capability 5
     * "text_status" on and keyboard 8 shown go out; pointers (1 added, 2 removed) and the text of
     * an input state (7, in parts 6 of a length, a last flag and the bytes) come in.
     */
    private static void touchController(String path) throws IOException {
        SocketChannel socket = SocketChannel.open(UnixDomainSocketAddress.of(path));
        socket.write(ByteBuffer.allocate(32).put((byte) 17).putInt(5).put((byte) 11).put("text_status".getBytes(StandardCharsets.UTF_8))
                .put((byte) 1).put((byte) 5).putInt(8).put((byte) 1).flip());
        DataInputStream in = new DataInputStream(Channels.newInputStream(socket));
        Thread reader = new Thread(() -> {
            ByteArrayOutputStream parts = new ByteArrayOutputStream();
            try {
                while (true) {
                    byte[] packet = new byte[in.readUnsignedByte()];
                    in.readFully(packet);
                    ByteBuffer message = ByteBuffer.wrap(packet);
                    int type = message.getInt();
                    if (type == 1) {
                        log("Render thread", "Touch: pointer " + message.getInt() + " at " + message.getFloat() + " " + message.getFloat());
                    } else if (type == 2) {
                        log("Render thread", "Touch: pointer " + message.getInt() + " up");
                    } else if (type == 6) {
                        byte[] part = new byte[message.get() & 0xFF];
                        boolean last = message.get() == 1;
                        message.get(part);
                        parts.write(part, 0, part.length);
                        if (last) {
                            // Type 7, a byte for a state given, the text's byte count and bytes.
                            ByteBuffer state = ByteBuffer.wrap(parts.toByteArray());
                            parts.reset();
                            log("Render thread", "Touch: text " + new String(state.array(), 9, state.getInt(5), StandardCharsets.UTF_8));
                        }
                    }
                }
            } catch (IOException e) {
                log("Render thread", "Touch: closed");
            }
        }, "touch-controller");
        reader.setDaemon(true);
        reader.start();
    }

    private static void log(String thread, String message) {
        System.out.println("[" + thread + "/INFO]: " + message);
    }
}
