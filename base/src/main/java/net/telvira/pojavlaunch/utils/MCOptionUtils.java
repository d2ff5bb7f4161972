package net.telvira.pojavlaunch.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.lwjgl.glfw.CallbackBridge;

/** The game's options.txt as the launcher reads it, and the GUI scale it gives. */
public final class MCOptionUtils {
    private static final Map<String, String> OPTIONS = new HashMap<>();
    private static final List<MCOptionListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static int sMcScale = 1;

    private MCOptionUtils() {
    }

    public interface MCOptionListener {
        void onOptionChanged();
    }

    public static void addMCOptionListener(MCOptionListener listener) {
        LISTENERS.add(listener);
    }

    /** Reads <gameDir>/options.txt and tells the listeners. */
    public static void load(File gameDir) {
        OPTIONS.clear();
        try {
            for (String line : Files.readAllLines(new File(gameDir, "options.txt").toPath())) {
                int colon = line.indexOf(':');
                if (colon > 0) OPTIONS.put(line.substring(0, colon), line.substring(colon + 1));
            }
        } catch (IOException ignored) {
            // a game that never ran has no options yet
        }
        for (MCOptionListener listener : LISTENERS) {
            listener.onOptionChanged();
        }
    }

    public static String get(String key) {
        return OPTIONS.get(key);
    }

    /** The GUI scale: the option, or for "auto" (0) the largest that leaves a 320x240 GUI. */
    public static int getMcScale() {
        int scale = 0;
        try {
            scale = Integer.parseInt(OPTIONS.getOrDefault("guiScale", "0"));
        } catch (NumberFormatException ignored) {
        }
        if (scale <= 0) {
            scale = 1;
            while (CallbackBridge.windowWidth / (scale + 1) >= 320 && CallbackBridge.windowHeight / (scale + 1) >= 240) scale++;
        }
        sMcScale = scale;
        return sMcScale;
    }
}
