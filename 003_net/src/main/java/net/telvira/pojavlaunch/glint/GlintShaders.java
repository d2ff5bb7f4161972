/*
 * Switches a game profile between three shader states by editing files in its game directory. For
 * Lite it copies a bundled resource pack zip into resourcepacks and appends its id to the
 * resourcePacks line of options.txt. For the full mode it restores or downloads the shader mods
 * into mods, copies a bundled shader pack into shaderpacks, writes a quality profile and sets
 * enableShaders in config/iris.properties. The mode is worked out from disk on every call, and the
 * full mode takes precedence when both states hold. Helpers rewrite options.txt and properties
 * files line by line, and lines they don't target are written back unchanged.
 */
package net.telvira.pojavlaunch.glint;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;
import net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The shader system. Three modes: off, the Lite resource pack (game version 26.2),
 * or the full Iris/Sodium shader pack (Fabric only). Toggling edits
 * config/iris.properties and options.txt on disk, which the game reads on next launch.
 */
public final class GlintShaders {
    public static final String LITE_ASSET = "glint/SelneFen-Lite.zip";
    public static final String PACK_ASSET = "glint/SelneFen.zip";
    public static final String PACK_NAME = "SelneFen.zip";
    public static final String LITE_NAME = "SelneFen-Lite.zip";
    public static final String LITE_GAME_VERSION = "26.2";

    /**
     * Id of the Lite pack as it appears in the resourcePacks list of options.txt; detection,
     * enabling and disabling all match this exact string.
     */
    private static final String LITE_ID = "file/" + LITE_NAME;
    /**
     * Name prefixes matched case-insensitively against files in mods; enable also passes them to
     * GlintModrinth.install as the mod to fetch.
     */
    private static final String[] SHADER_MODS = {"sodium", "iris"};

    private GlintShaders() {
    }

    public enum Mode {OFF, LITE, FULL}

    /** A Fabric profile's game version, e.g. "fabric-loader-0.18.6-26.2" -> "26.2". */
    public static String fabricGameVersion(MinecraftProfile profile) {
        // Takes everything after the last dash, so "fabric-loader-0.18.6-26.2" gives "26.2"; a
        // null id or a non-Fabric id gives null.
        String id = profile.lastVersionId;
        if (id == null || !id.startsWith("fabric-loader-")) return null;
        int last = id.lastIndexOf('-');
        return last <= 0 ? null : id.substring(last + 1);
    }

    public static Mode mode(MinecraftProfile profile) {
        // The full mode is checked first, so a profile that has both Iris shaders on and the Lite
        // pack listed reports FULL.
        if (isEnabled(profile)) return Mode.FULL;
        if (isLiteEnabled(profile)) return Mode.LITE;
        return Mode.OFF;
    }

    /** Lite preset needs game version 26.2, vanilla or Fabric. */
    public static boolean liteSupported(MinecraftProfile profile) {
        String fabric = fabricGameVersion(profile);
        // Accepts either a Fabric id whose suffix is "26.2" or a vanilla id that is exactly
        // "26.2".
        return LITE_GAME_VERSION.equals(fabric)
                || (profile.lastVersionId != null && profile.lastVersionId.equals(LITE_GAME_VERSION));
    }

    public static boolean isLiteEnabled(MinecraftProfile profile) {
        File gameDir = Tools.getGameDirPath(profile);
        // Both conditions must hold: the zip present in resourcepacks and its id listed in
        // options.txt; a missing options.txt yields an empty list and so false.
        return new File(gameDir, "resourcepacks/" + LITE_NAME).exists()
                && readResourcePacks(gameDir).contains(LITE_ID);
    }

    public static void enableLite(Context context, MinecraftProfile profile) throws IOException {
        File gameDir = Tools.getGameDirPath(profile);
        copyAsset(context, LITE_ASSET, new File(gameDir, "resourcepacks/" + LITE_NAME));
        List<String> packs = readResourcePacks(gameDir);
        // Removing first keeps a single entry and moves it to the end of the list; on an empty
        // list "vanilla" is put ahead of it.
        packs.remove(LITE_ID);
        if (packs.isEmpty()) {
            packs.add("vanilla");
        }
        packs.add(LITE_ID);
        writeResourcePacks(gameDir, packs);
    }

    public static void disableLite(MinecraftProfile profile) throws IOException {
        File gameDir = Tools.getGameDirPath(profile);
        List<String> packs = readResourcePacks(gameDir);
        // options.txt is rewritten only when the id was listed; the zip stays in resourcepacks,
        // which alone makes isLiteEnabled false.
        if (packs.remove(LITE_ID)) {
            writeResourcePacks(gameDir, packs);
        }
    }

    /** Ships an updated bundled pack over the copy a player already has. */
    public static void refreshLite(Context context, MinecraftProfile profile) {
        File packFile = new File(Tools.getGameDirPath(profile), "resourcepacks/" + LITE_NAME);
        // Only an existing copy is replaced, so this never turns Lite on; copy failures are
        // swallowed.
        if (!packFile.exists()) return;
        try {
            copyAsset(context, LITE_ASSET, packFile);
        } catch (IOException ignored) {
        }
    }

    static void copyAsset(Context context, String asset, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Can't create " + parent);
        }
        // Copy to a temp sibling first, then swap in: a crash mid-copy must never
        // leave a truncated zip that the game tries to mount as a resource pack.
        File temp = new File(target.getPath() + ".tmp");
        try (InputStream in = context.getAssets().open(asset);
             OutputStream out = new FileOutputStream(temp)) {
            // Streams the asset in 64 KiB chunks into the temp file, which the try block closes
            // before the swap below.
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) > 0) out.write(buffer, 0, read);
        }
        // If the old target can't be deleted, the temp file is left behind and the target stays as
        // it was.
        if (target.exists() && !target.delete()) {
            throw new IOException("Can't replace " + target);
        }
        if (!temp.renameTo(target)) {
            throw new IOException("Can't write " + target);
        }
    }

    /** Reads the enabled resource packs from options.txt; empty if missing or unreadable. */
    static List<String> readResourcePacks(File gameDir) {
        // Every line starting with "resourcePacks:" is parsed and its entries appended, e.g.
        // resourcePacks:["vanilla","file/SelneFen-Lite.zip"] gives two entries. On a read or JSON
        // error the entries gathered so far are returned.
        List<String> packs = new ArrayList<>();
        File options = new File(gameDir, "options.txt");
        if (!options.exists()) return packs;
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(options), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.startsWith("resourcePacks:")) continue;
                JSONArray array = new JSONArray(line.substring("resourcePacks:".length()));
                for (int i = 0; i < array.length(); i++) {
                    packs.add(array.getString(i));
                }
            }
        } catch (IOException | JSONException ignored) {
        }
        return packs;
    }

    /** Replaces the resourcePacks line in options.txt and clears the incompatible list. */
    static void writeResourcePacks(File gameDir, List<String> packs) throws IOException {
        // Reads the whole file so that every unrelated option is written back unchanged; when the
        // file is absent, the game directory is created instead.
        File options = new File(gameDir, "options.txt");
        List<String> lines = new ArrayList<>();
        if (options.exists()) {
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream(options), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) lines.add(line);
            }
        } else if (!gameDir.exists() && !gameDir.mkdirs()) {
            throw new IOException("Can't create " + gameDir);
        }
        // JSONArray escapes slashes; pack ids are written with plain ones.
        String packLine = "resourcePacks:" + new JSONArray(packs).toString().replace("\\/", "/");
        boolean replaced = false;
        // Every resourcePacks line gets the new list and every incompatibleResourcePacks line is
        // reset to an empty array.
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            if (line.startsWith("resourcePacks:")) {
                lines.set(i, packLine);
                replaced = true;
            } else if (line.startsWith("incompatibleResourcePacks:")) {
                lines.set(i, "incompatibleResourcePacks:[]");
            }
        }
        // With no existing resourcePacks line, the list is appended at the end.
        if (!replaced) lines.add(packLine);
        try (FileWriter writer = new FileWriter(options)) {
            for (String line : lines) writer.write(line + "\n");
        }
    }

    public static boolean isEnabled(MinecraftProfile profile) {
        File iris = new File(Tools.getGameDirPath(profile), "config/iris.properties");
        if (!iris.exists()) return false;
        // The value must be exactly "true", and an iris*.jar must sit in mods; jars renamed to
        // .jar.disabled don't count.
        return "true".equals(readProps(iris).get("enableShaders"))
                && hasMod(profile, "iris");
    }

    private static boolean hasMod(MinecraftProfile profile, String prefix) {
        File[] mods = new File(Tools.getGameDirPath(profile), "mods").listFiles();
        if (mods == null) return false;
        for (File file : mods) {
            // The prefix check is on the lowercased name but the ".jar" check is on the name as it
            // stands.
            if (file.getName().toLowerCase().startsWith(prefix) && file.getName().endsWith(".jar")) {
                return true;
            }
        }
        return false;
    }

    /** Disabling just renames the jars, so re-enabling is instant and offline. */
    private static void setShaderModsEnabled(File modsDir, boolean enable) {
        File[] mods = modsDir.listFiles();
        if (mods == null) return;
        for (File file : mods) {
            String name = file.getName().toLowerCase();
            boolean ours = false;
            // A file belongs to the shader set when its lowercased name starts with any of the
            // prefixes.
            for (String mod : SHADER_MODS) ours = ours || name.startsWith(mod);
            if (!ours) continue;
            if (enable && name.endsWith(".jar.disabled")) {
                // Drops the 9 characters of ".disabled", so "iris-1.8.jar.disabled" becomes
                // "iris-1.8.jar"; rename results are not checked.
                file.renameTo(new File(modsDir, file.getName().substring(0, file.getName().length() - 9)));
            } else if (!enable && name.endsWith(".jar")) {
                file.renameTo(new File(modsDir, file.getName() + ".disabled"));
            }
        }
    }

    public static void enable(Context context, MinecraftProfile profile, String quality,
                              GlintSetup.Listener listener) throws IOException {
        String fabricVersion = fabricGameVersion(profile);
        // Checked before anything on disk is touched, so a non-Fabric profile is left as it was.
        if (fabricVersion == null) {
            throw new IOException("Shaders need a Fabric profile. Use Glint setup to make one.");
        }
        File gameDir = Tools.getGameDirPath(profile);
        File modsDir = new File(gameDir, "mods");
        if (!modsDir.exists() && !modsDir.mkdirs()) {
            throw new IOException("Can't create " + modsDir);
        }

        // Renamed jars are restored before the install loop so hasMod finds them and skips the
        // download.
        setShaderModsEnabled(modsDir, true);
        listener.step("Installing Sodium + Iris", 20);
        // One set is passed to both install calls.
        Set<String> visited = GlintModrinth.newDoneSet();
        for (String mod : SHADER_MODS) {
            if (!hasMod(profile, mod)) {
                GlintModrinth.install(mod, "fabric", fabricVersion, modsDir, visited);
            }
        }

        listener.step("Adding SelneFen", 70);
        File shaderDir = new File(gameDir, "shaderpacks");
        if (!shaderDir.exists() && !shaderDir.mkdirs()) {
            throw new IOException("Can't create " + shaderDir);
        }
        // The shader pack is copied straight over any existing file, without the temp-file swap
        // that copyAsset uses.
        try (InputStream in = context.getAssets().open(PACK_ASSET);
             OutputStream out = new FileOutputStream(new File(shaderDir, PACK_NAME))) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) > 0) out.write(buffer, 0, read);
        }

        // Must follow the copy above, since applyQuality reads shaders.properties out of the zip
        // just written.
        applyQuality(gameDir, quality);
        Map<String, String> props = new LinkedHashMap<>();
        props.put("enableShaders", "true");
        props.put("shaderPack", PACK_NAME);
        // Merging keeps any other Iris settings already in the file.
        mergeProps(new File(gameDir, "config/iris.properties"), props);

        // The profile change is persisted through LauncherProfiles.write before the final progress
        // step.
        profile.pojavRendererName = "opengles_mobileglues";
        LauncherProfiles.write();
        LauncherPreferences.DEFAULT_PREF.edit().putBoolean("sodium_override", true).apply();
        // Progress reaches the listener at 20, 70 and 100.
        listener.step("Shaders on", 100);
    }

    public static void disable(MinecraftProfile profile) {
        // No Fabric check here; enableShaders=false is written even when iris.properties didn't
        // exist. The shader pack and its quality file are left in place.
        File gameDir = Tools.getGameDirPath(profile);
        Map<String, String> props = new LinkedHashMap<>();
        props.put("enableShaders", "false");
        mergeProps(new File(gameDir, "config/iris.properties"), props);
        // Set the mods aside too by renaming their jars.
        setShaderModsEnabled(new File(gameDir, "mods"), false);
    }

    /** Writes SelneFen.zip.txt for a quality profile found in the pack's own shaders.properties. */
    public static void applyQuality(File gameDir, String quality) throws IOException {
        // The profile definitions live inside the shader pack: profile.MEDIUM=...
        Map<String, String> profileDef = null;
        // Without the zip, or without a matching profile line, nothing is written.
        File zip = new File(gameDir, "shaderpacks/" + PACK_NAME);
        if (zip.exists()) {
            String line = null;
            try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zip))) {
                ZipEntry entry;
                while ((entry = zis.getNextEntry()) != null) {
                    if (entry.getName().equals("shaders/shaders.properties")) {
                        BufferedReader reader = new BufferedReader(
                                new InputStreamReader(zis, StandardCharsets.UTF_8));
                        String found;
                        while ((found = reader.readLine()) != null) {
                            // Matches the trimmed line, e.g. "profile.MEDIUM=..." for quality
                            // "MEDIUM".
                            if (found.trim().startsWith("profile." + quality + "=")) {
                                line = found.trim();
                                break;
                            }
                        }
                        // Stops after the first shaders.properties entry whether or not a profile
                        // line matched.
                        break;
                    }
                }
            }
            if (line != null) {
                String definition = line.substring(line.indexOf('=') + 1).trim();
                profileDef = new LinkedHashMap<>();
                // Tokens are split on whitespace: "SHADOWS !BLOOM shadowMapResolution=1024
                // profile.LOW" gives SHADOWS=true, BLOOM=false and shadowMapResolution=1024, and
                // the profile.LOW reference is skipped, not expanded.
                for (String token : definition.split("\\s+")) {
                    if (token.isEmpty() || token.startsWith("profile.")) continue;
                    if (token.startsWith("!")) profileDef.put(token.substring(1), "false");
                    else if (token.contains("=")) profileDef.put(token.substring(0, token.indexOf('=')),
                            token.substring(token.indexOf('=') + 1));
                    else profileDef.put(token, "true");
                }
            }
        }
        // An unknown quality, or a missing zip or entry, leaves SelneFen.zip.txt untouched.
        if (profileDef == null) return;
        // The options go into SelneFen.zip.txt next to the pack, and other keys in that file are
        // kept.
        mergeProps(new File(gameDir, "shaderpacks/" + PACK_NAME + ".txt"), profileDef);
    }

    static Map<String, String> readProps(File file) {
        Map<String, String> props = new LinkedHashMap<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Splits at the first '=' and trims both sides, so "enableShaders = true" gives
                // enableShaders→true; comment lines and lines starting with '=' are skipped, and
                // later duplicate keys overwrite earlier ones.
                int split = line.indexOf('=');
                if (split > 0 && !line.startsWith("#")) {
                    props.put(line.substring(0, split).trim(), line.substring(split + 1).trim());
                }
            }
        } catch (IOException ignored) {
        }
        return props;
    }

    /** Rewrites the file in place: changed keys replace their line, new keys append,
     *  everything else (comments, ordering) survives untouched. */
    static void mergeProps(File file, Map<String, String> updates) {
        // Read failures are swallowed, leaving whatever lines were read before the error.
        List<String> lines = new ArrayList<>();
        if (file.exists()) {
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) lines.add(line);
            } catch (IOException ignored) {
            }
        }
        for (Map.Entry<String, String> entry : updates.entrySet()) {
            boolean replaced = false;
            for (int i = 0; i < lines.size(); i++) {
                // Matching needs the key followed directly by '=', so a line written as "key =
                // value" is not replaced and a second line is appended; every matching line is
                // replaced.
                if (lines.get(i).startsWith(entry.getKey() + "=")) {
                    lines.set(i, entry.getKey() + "=" + entry.getValue());
                    replaced = true;
                }
            }
            if (!replaced) lines.add(entry.getKey() + "=" + entry.getValue());
        }
        File parent = file.getParentFile();
        // The mkdirs result is ignored; a failed write is swallowed like the read.
        if (parent != null) parent.mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            for (String line : lines) writer.write(line + "\n");
        } catch (IOException ignored) {
        }
    }
}
