package org.cyrotor.mobile.packs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shader and resource pack helpers for an instance.
 *
 * <p>A resource pack is enabled through {@code options.txt} and a shader pack
 * through the shader loader's config ({@code config/iris.properties},
 * {@code config/oculus.properties} or {@code optionsshaders.txt}).</p>
 *
 * <p>The renderer support level below lets the UI know up front whether
 * Sodium and shaders can run.</p>
 */
public final class AstraShaderSupport {

    /** Default/recommended renderer for shader packs. */
    public static final String DEFAULT_RENDERER = "opengles_mobileglues";

    private AstraShaderSupport() {}

    /** How far an instance's renderer can go. */
    public enum Level {
        /** Sodium + shaders run well (MobileGlues). */
        GOOD,
        /** Sodium may run but shaders are not guaranteed (Zink / LTW / Vulkan). */
        LIMITED,
        /** Sodium cannot run at all. */
        NONE
    }

    /** Renderer compatibility for running shader packs. */
    public static Level level(String renderer) {
        // A null renderer counts as the default one, which is GOOD.
        if (renderer == null) renderer = DEFAULT_RENDERER;
        // Ids are matched exactly and are case-sensitive.
        switch (renderer) {
            case "opengles_mobileglues":
                return Level.GOOD;
            case "opengles3_desktopgl_zink_kopper":
            case "vulkan_zink":
            case "opengles3_ltw":
                return Level.LIMITED;
            default:
                // opengles2 (GL4ES) and unknown ids.
                return Level.NONE;
        }
    }

    /** Short human label of the renderer, for UI badges. */
    public static String rendererLabel(String renderer) {
        if (renderer == null) renderer = DEFAULT_RENDERER;
        switch (renderer) {
            case "opengles_mobileglues": return "MobileGlues";
            case "opengles3_desktopgl_zink_kopper": return "Zink (Kopper)";
            case "vulkan_zink": return "Zink (Vulkan)";
            case "opengles3_ltw": return "LTW";
            case "opengles2": return "Krypton (GL4ES)";
            default: return renderer;
        }
    }

    /** Whether Sodium can run here at all (and therefore any shader mod). */
    public static boolean runsSodium(String renderer) {
        return level(renderer) != Level.NONE;
    }

    /**
     * Which shader loader (if any) a pack ships by looking at its mods folder:
     * {@code "iris"}, {@code "oculus"} or {@code "optifine"}.  {@code null}
     * means no shader loader was found.
     */
    public static String shaderMod(File gameDir) {
        File[] jars = new File(gameDir, "mods")
                .listFiles((dir, name) -> name.toLowerCase(Locale.ROOT).endsWith(".jar"));
        // listFiles gives null when there is no mods directory.
        if (jars == null) return null;
        String found = null;
        for (File jar : jars) {
            String name = jar.getName().toLowerCase(Locale.ROOT);
            // Iris returns at once whatever the file order. Oculus overrides an OptiFine match,
            // but not the other way round, so [optifine.jar, oculus-1.jar] gives "oculus".
            if (name.startsWith("iris") || name.contains("irisshaders")
                    || name.contains("iris-") || name.contains("iris_")) {
                return "iris"; // Iris wins over Oculus
            }
            if (name.startsWith("oculus") || name.contains("oculus-") || name.contains("oculus_")) {
                found = "oculus";
            } else if (name.contains("optifine") && found == null) {
                found = "optifine";
            }
        }
        return found;
    }

    private static File shaderConfig(File gameDir, String shaderMod) {
        // shaderMod must not be null; a switch on a null string throws. Any value other than iris
        // or oculus uses the OptiFine file.
        switch (shaderMod) {
            case "iris": return new File(gameDir, "config/iris.properties");
            case "oculus": return new File(gameDir, "config/oculus.properties");
            default: return new File(gameDir, "optionsshaders.txt");
        }
    }

    /**
     * The shader pack currently selected in an instance, or {@code null} when
     * no pack is active (OFF / unset / {@code "(internal)"}).
     */
    public static String activeShaderPack(File gameDir, String shaderMod) {
        if (shaderMod == null) return null;
        String value = readProperty(shaderConfig(gameDir, shaderMod), "shaderPack");
        if (value == null || value.isEmpty() || value.equalsIgnoreCase("OFF")
                || value.equals("(internal)")) {
            return null;
        }
        // Iris/Oculus keep the pack name while "enableShaders" is false, so
        // only an enabled flag makes a pack count as active. OptiFine encodes
        // "off" by setting shaderPack itself, which the checks above already
        // resolve to null.
        if (!"optifine".equals(shaderMod)
                && !"true".equalsIgnoreCase(readProperty(shaderConfig(gameDir, shaderMod), "enableShaders"))) {
            return null;
        }
        return value;
    }

    /**
     * Selects a shader pack (by zip file name) or turns shaders off
     * ({@code packFile == null}), in place, keeping the rest of the config.
     */
    public static void setShaderPack(File gameDir, String shaderMod, String packFile)
            throws IOException {
        // shaderMod must not be null, for the same reason.
        File cfg = shaderConfig(gameDir, shaderMod);
        if ("optifine".equals(shaderMod)) {
            writeProperty(cfg, "shaderPack", packFile == null ? "OFF" : packFile);
        } else {
            // Turning Iris or Oculus off only clears enableShaders; the last pack name stays, so
            // re-enabling brings it back.
            if (packFile != null) writeProperty(cfg, "shaderPack", packFile);
            writeProperty(cfg, "enableShaders", packFile == null ? "false" : "true");
        }
    }

    /**
     * Pack ids in options.txt are version-dependent: from 1.13 on they carry a
     * {@code file/} prefix, before that they are bare names.  Unknown or
     * unparsable versions use the prefix.
     */
    private static boolean usesFilePrefix(String version) {
        if (version == null) return true;
        // Examples: "1.12.2" gives false, "1.13" and "1.20.1" give true, "1" gives false, and a
        // non-numeric first part like "24w10a" gives true.
        String[] parts = version.split("\\.");
        try {
            int major = Integer.parseInt(parts[0]);
            if (major > 1) return true;
            return parts.length > 1 && Integer.parseInt(parts[1]) >= 13;
        } catch (NumberFormatException ignored) {
            return true;
        }
    }

    private static String entryFor(String file, String version) {
        return usesFilePrefix(version) ? "file/" + file : file;
    }

    /** Whether {@code file} is currently enabled in the instance's options.txt. */
    public static boolean isResourcePackActive(File gameDir, String file, String version) {
        return readPackList(new File(gameDir, "options.txt"))
                .contains(entryFor(file, version));
    }

    /** Enables or disables a resource pack, preserving the user's pack order. */
    public static void setResourcePack(File gameDir, String file, String version, boolean enabled)
            throws IOException {
        File options = new File(gameDir, "options.txt");
        List<String> ids = readPackList(options);
        String entry = entryFor(file, version);
        // Removing first means enabling an active pack moves it to the end instead of adding it
        // twice, and disabling an absent pack changes nothing.
        ids.remove(entry);
        if (enabled) {
            // When a prefixed list starts out empty, "vanilla" goes in ahead of the new pack.
            if (ids.isEmpty() && usesFilePrefix(version)) ids.add("vanilla");
            ids.add(entry);
        }
        JsonArray array = new JsonArray();
        for (String id : ids) array.add(id);
        writeLine(options, "resourcePacks", array.toString());
    }

    private static List<String> readPackList(File options) {
        List<String> ids = new ArrayList<>();
        String line = readLine(options, "resourcePacks", ':');
        if (line != null) {
            try {
                // An unparsable or non-array value gives an empty list, which setResourcePack then
                // writes back holding only its own entries.
                JsonArray array = JsonParser.parseString(line).getAsJsonArray();
                for (JsonElement element : array) ids.add(element.getAsString());
            } catch (RuntimeException ignored) {}
        }
        return ids;
    }

    // ---- tiny key line files (options.txt / *.properties), mc-options style ----

    private static String readProperty(File file, String key) {
        return readLine(file, key, '=');
    }

    private static void writeProperty(File file, String key, String value) throws IOException {
        writeLine(file, key, value, '=');
    }

    private static void writeLine(File file, String key, String value) throws IOException {
        writeLine(file, key, value, ':');
    }

    private static String readLine(File file, String key, char separator) {
        if (!file.isFile()) return null;
        try {
            for (String line : readAllLines(file)) {
                // The separator is part of the match, so "shaderPack" does not match
                // "shaderPackX". The first matching line wins, and the value is trimmed.
                if (line.startsWith(key + separator)) {
                    return line.substring(key.length() + 1).trim();
                }
            }
        } catch (IOException ignored) {}
        return null;
    }

    /** Sets one {@code key<separator>value} line in place (or appends it). */
    private static void writeLine(File file, String key, String value, char separator)
            throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("No se pudo crear " + dir.getName());
        }
        List<String> lines = file.isFile() ? readAllLines(file) : new ArrayList<>();
        boolean replaced = false;
        for (int i = 0; i < lines.size(); i++) {
            // Only the first matching line is replaced; later duplicates are kept as they are.
            if (lines.get(i).startsWith(key + separator)) {
                lines.set(i, key + separator + value);
                replaced = true;
                break;
            }
        }
        if (!replaced) lines.add(key + separator + value);

        // The full content goes to a sibling temp file first, so a failed write leaves the
        // original file untouched.
        File temp = new File(file.getPath() + ".astra-tmp");
        try (Writer writer = new OutputStreamWriter(
                new FileOutputStream(temp), StandardCharsets.UTF_8)) {
            // Lines are always written with "\n" endings, including the last one.
            for (String line : lines) writer.write(line + "\n");
        }
        // A failed delete aborts with the original file still in place.
        if (file.exists() && !file.delete()) throw new IOException("No se pudo actualizar " + file.getName());
        if (!temp.renameTo(file)) throw new IOException("No se pudo guardar " + file.getName());
    }

    private static List<String> readAllLines(File file) throws IOException {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) lines.add(line);
        }
        return lines;
    }
}
