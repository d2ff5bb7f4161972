/*
 * Stand-in (stubs/engine) for the Galravo app's native game engine, which no registry serves and
 * which is not in the repository. It renders nothing. It keeps the runtimes it is given under the
 * game folder and answers from them whether one is installed; a launch starts the game the
 * arguments name (their class path and main class, e.g. stubs/game's) on this machine's JDK in the
 * instance folder, with the heap asked for, only when the launch's runtime is installed; the
 * input it is given goes to the game's standard input as lines ("key 256 down", "cursor 1.0 2.0",
 * ...); the game's output goes to engine/game.log, and tells whether the game holds the cursor
 * ("Grabbing mouse"); the exit goes to the exit listener and is the launch's result. Every call is
 * recorded in calls. The player's part in the game window is quit() (the game's "Quit Game"); with
 * the system property stubs.game.crash=true the game crashes as it starts (stubs/game's switch).
 * The engine's native libraries, the renderers' among them, are named in LIBRARIES: the app's package
 * brings them into its native library folder (a test lays them there, the stand-in's being empty).
 */
package ru.galribex.engine;

import android.app.Activity;
import android.content.Context;
import android.view.Surface;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class GalravoEngineApi {
    /** Told the game's exit code, and for a failed game what failed (null for code 0). */
    public interface ExitListener {
        void onExit(long code, String failure);
    }

    /** The engine's native libraries: the renderers' (MobileGlues, Zink over its GLX shim, GL4ES). */
    public static final List<String> LIBRARIES = Collections.unmodifiableList(
            Arrays.asList("libmobileglues.so", "libglxshim.so", "libzink_dri.so", "libng_gl4es.so"));

    /** What the engine was asked, one line a call, in order. */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    private static File gameDir;
    private static ExitListener exitListener;
    private static Writer input;
    private static volatile boolean grabbing;

    private GalravoEngineApi() {
    }

    private static void record(String call) {
        calls.add(call);
    }

    private static File engineDir() {
        if (gameDir == null) {
            throw new IllegalStateException("engine not initialised");
        }
        return new File(gameDir, "engine");
    }

    public static synchronized void init(Context context, File dir) {
        record("init " + dir);
        gameDir = dir;
    }

    public static synchronized void prepareComponents(Context context, long timeoutMs) throws IOException {
        record("prepareComponents " + timeoutMs);
        File runtimes = new File(engineDir(), "runtimes");
        if (!runtimes.isDirectory() && !runtimes.mkdirs()) {
            throw new IOException("cannot create " + runtimes);
        }
    }

    private static File runtimeArchive(String name) {
        return new File(new File(engineDir(), "runtimes"), name + ".tar.xz");
    }

    public static synchronized boolean runtimeInstalled(String name) {
        record("runtimeInstalled " + name);
        return runtimeArchive(name).isFile();
    }

    public static synchronized void installRuntime(Context context, String name, InputStream archive) throws IOException {
        record("installRuntime " + name);
        File target = runtimeArchive(name);
        File partial = new File(target.getPath() + ".part");
        Files.copy(archive, partial.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Files.move(partial.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    public static synchronized void setExitListener(ExitListener listener) {
        record("setExitListener");
        exitListener = listener;
    }

    public static synchronized void setSurface(Surface surface, int w, int h) {
        record("setSurface " + w + "x" + h);
    }

    /** The engine's LWJGL jars for the game's generation (in the stand-in, files named for it). */
    public static List<String> lwjglClasspath(boolean modern) {
        record("lwjglClasspath " + modern);
        return Collections.singletonList(new File(engineDir(), modern ? "lwjgl/lwjgl-modern.jar" : "lwjgl/lwjgl.jar").getAbsolutePath());
    }

    /** Runs the game to its end; returns its exit code (-1 when it could not start). */
    public static int launch(Activity activity, String runtime, String renderer, File instanceDir, int heapMb,
            boolean gpuFamilyFlag, List<String> args) {
        record("launch " + runtime + " " + renderer + " " + heapMb + " " + gpuFamilyFlag + " " + args);
        long code;
        String failure;
        Process game = null;
        try {
            if (!runtimeInstalled(runtime)) {
                throw new IOException("runtime " + runtime + " is not installed");
            }
            List<String> command = new ArrayList<>();
            command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
            command.add("-Xmx" + heapMb + "m");
            if (Boolean.getBoolean("stubs.game.crash")) {
                command.add("-Dstubs.game.crash=true");
            }
            command.addAll(args);
            if (!instanceDir.isDirectory() && !instanceDir.mkdirs()) {
                throw new IOException("cannot create " + instanceDir);
            }
            ProcessBuilder builder = new ProcessBuilder(command).directory(instanceDir).redirectErrorStream(true);
            builder.environment().put("AMETHYST_RENDERER", renderer);
            game = builder.start();
            synchronized (GalravoEngineApi.class) {
                input = new OutputStreamWriter(game.getOutputStream(), StandardCharsets.UTF_8);
            }
            copyOutput(game.getInputStream(), new File(engineDir(), "game.log"));
            code = game.waitFor();
            failure = code == 0 ? null : "the game exited with code " + code;
        } catch (IOException | InterruptedException e) {
            code = -1;
            failure = e.toString();
            if (game != null) {
                game.destroy();
            }
        }
        ExitListener listener;
        synchronized (GalravoEngineApi.class) {
            input = null;
            grabbing = false;
            listener = exitListener;
        }
        record("exit " + code);
        if (listener != null) {
            listener.onExit(code, failure);
        }
        return (int) code;
    }

    private static void copyOutput(InputStream output, File log) throws IOException {
        log.getParentFile().mkdirs();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(output, StandardCharsets.UTF_8));
                OutputStream file = new FileOutputStream(log);
                PrintWriter writer = new PrintWriter(new OutputStreamWriter(file, StandardCharsets.UTF_8), true)) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                writer.println(line);
                if (line.contains("Grabbing mouse")) {
                    grabbing = true;
                } else if (line.contains("Releasing mouse")) {
                    grabbing = false;
                }
            }
        }
    }

    private static synchronized void send(String line) {
        record(line);
        if (input == null) {
            return;
        }
        try {
            input.write(line + "\n");
            input.flush();
        } catch (IOException e) {
            input = null;
        }
    }

    /** The player quits from the game's menu: the game stops. */
    public static void quit() {
        send("quit");
    }

    public static void cursor(float x, float y) {
        send("cursor " + x + " " + y);
    }

    public static void mouseButton(int button, boolean down) {
        send("mouse " + button + (down ? " down" : " up"));
    }

    public static void scroll(float delta) {
        send("scroll " + delta);
    }

    public static void key(int key, boolean down) {
        send("key " + key + (down ? " down" : " up"));
    }

    public static void character(int codePoint) {
        send("char " + codePoint);
    }

    public static boolean grabbing() {
        return grabbing;
    }

    public static void resize(int w, int h) {
        send("resize " + w + " " + h);
    }
}
