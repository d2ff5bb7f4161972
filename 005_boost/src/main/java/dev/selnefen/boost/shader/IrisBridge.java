/*
 * Finds the active Iris shader pack, either by reflection on Iris's config object or, if that
 * throws, from config/iris.properties, and reuses the answer for two seconds. For that pack it
 * parses profile.* lines from shaders/shaders.properties, inside a pack folder or zip, into named
 * presets of option values, cached until the pack name changes. detectPreset scores those presets
 * against the pack's options file shaderpacks/<pack>.txt, and applyPreset merges one preset into
 * that file and can ask Iris to reload. All state lives in static fields shared by every caller.
 */
package dev.selnefen.boost.shader;

import dev.selnefen.boost.SelneFenBoost;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Talks to Iris through reflection and the files it reads and writes
 * ({@code shaderpacks/<Pack>.txt}), without linking against any Iris class directly.
 */
public final class IrisBridge {

    /**
     * Resolved once when the class loads.
     */
    private static final Path GAME_DIR = FabricLoader.getInstance().getGameDir();

    /**
     * Name of the pack whose presets sit in cachedProfiles; it starts null, so the first
     * profiles() call with a pack always reads the pack.
     */
    private static String cachedPack;
    // preset name -> (option id -> value)
    private static LinkedHashMap<String, Map<String, String>> cachedProfiles = new LinkedHashMap<>();

    private IrisBridge() {
    }

    public static boolean irisLoaded() {
        return FabricLoader.getInstance().isModLoaded("iris");
    }

    /** The active shader pack name (e.g. "SelneFen_v*.zip"), or empty when no pack / no Iris. */
    // The pack name can change any time the user picks another shader in Iris's own
    // menu, while we never hear about it, so the lookup is redone at most every 2s.
    private static java.util.Optional<String> packCache = java.util.Optional.empty();
    /**
     * Separates "looked up and found no pack" from "not looked up yet", because an empty packCache
     * is itself a valid cached result.
     */
    private static boolean packCached;
    private static long packCacheTime;

    public static java.util.Optional<String> activePack() {
        long now = System.currentTimeMillis();
        // Within 2000 ms of the last lookup the cached result is returned even when it is empty;
        // invalidate() clears packCached so the next call looks up again whatever the time.
        if (packCached && now - packCacheTime < 2000) {
            return packCache;
        }
        packCache = lookupPack();
        packCached = true;
        packCacheTime = now;
        return packCache;
    }

    /** Forget the cached pack name (after switching packs in Iris). */
    public static void invalidate() {
        packCached = false;
    }

    private static java.util.Optional<String> lookupPack() {
        if (!irisLoaded()) {
            return java.util.Optional.empty();
        }
        try {
            // Reflection chain: the static Iris.getIrisConfig(), then areShadersEnabled and
            // getShaderPackName on the returned object. Any Throwable, such as a missing class, a
            // missing method or a failed cast, falls through to reading iris.properties.
            Class<?> iris = Class.forName("net.irisshaders.iris.Iris");
            Object cfg = iris.getMethod("getIrisConfig").invoke(null);
            boolean enabled = (boolean) cfg.getClass().getMethod("areShadersEnabled").invoke(cfg);
            if (!enabled) {
                return java.util.Optional.empty();
            }
            Object name = cfg.getClass().getMethod("getShaderPackName").invoke(cfg);
            // A name that is not an Optional, or an empty one, counts as no pack.
            if (name instanceof java.util.Optional<?> o && o.isPresent()) {
                return java.util.Optional.of(o.get().toString());
            }
            return java.util.Optional.empty();
        } catch (Throwable t) {
            return readPackFromIrisProperties();
        }
    }

    private static java.util.Optional<String> readPackFromIrisProperties() {
        Path file = GAME_DIR.resolve("config").resolve("iris.properties");
        if (!Files.exists(file)) {
            return java.util.Optional.empty();
        }
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(file)) {
            p.load(r);
        } catch (IOException e) {
            return java.util.Optional.empty();
        }
        // A missing enableShaders key counts as enabled; any value other than "true" (ignoring
        // case) means no pack.
        if (!"true".equalsIgnoreCase(p.getProperty("enableShaders", "true"))) {
            return java.util.Optional.empty();
        }
        String name = p.getProperty("shaderPack", "").trim();
        return name.isEmpty() ? java.util.Optional.empty() : java.util.Optional.of(name);
    }

    public static boolean isSelneFen() {
        // Case-insensitive substring test on the pack name; false when there is no pack.
        return activePack().map(n -> n.toLowerCase(Locale.ROOT).contains("selnefen")).orElse(false);
    }

    /** Preset names (profile.*) declared by the active pack. Empty for packs we cannot read. */
    public static List<String> presets() {
        // Returns a new list of the preset names in the order the pack declares them.
        return new ArrayList<>(profiles().keySet());
    }

    /** Preset name -> full value map, read from the pack's shaders.properties. */
    private static Map<String, Map<String, String>> profiles() {
        Optional<String> pack = activePack();
        if (pack.isEmpty()) {
            return Map.of();
        }
        // The cache is keyed only by pack name, so edits to a pack's properties under the same
        // name are not read again until another pack becomes active.
        if (pack.get().equals(cachedPack)) {
            return cachedProfiles;
        }
        cachedPack = pack.get();
        cachedProfiles = readProfiles(GAME_DIR.resolve("shaderpacks").resolve(pack.get()));
        return cachedProfiles;
    }

    private static LinkedHashMap<String, Map<String, String>> readProfiles(Path pack) {
        LinkedHashMap<String, Map<String, String>> out = new LinkedHashMap<>();
        try {
            List<String> lines = new ArrayList<>();
            // A folder pack is read from disk, and anything else that exists is opened as a zip.
            // When neither exists or the properties entry is absent, lines stays empty and no
            // presets come out.
            if (Files.isDirectory(pack)) {
                Path props = pack.resolve("shaders").resolve("shaders.properties");
                if (Files.exists(props)) {
                    lines = Files.readAllLines(props, StandardCharsets.UTF_8);
                }
            } else if (Files.exists(pack)) {
                try (ZipFile zip = new ZipFile(pack.toFile())) {
                    ZipEntry e = zip.getEntry("shaders/shaders.properties");
                    if (e != null) {
                        try (InputStream in = zip.getInputStream(e);
                             BufferedReader r = new BufferedReader(
                                     new InputStreamReader(in, StandardCharsets.UTF_8))) {
                            lines = r.lines().toList();
                        }
                    }
                }
            }
            // A backslash followed by a newline becomes a space, so a profile spread over several
            // physical lines parses as one line.
            String joined = String.join("\n", lines).replace("\\\n", " ");
            for (String line : joined.split("\n")) {
                line = line.trim();
                if (!line.startsWith("profile.")) {
                    continue;
                }
                int eq = line.indexOf('=');
                if (eq < 0) {
                    continue;
                }
                String name = line.substring("profile.".length(), eq).trim();
                // Names with a dot are skipped: "profile.LOW.foo=..." yields the name "LOW.foo"
                // and is ignored.
                if (name.contains(".")) {
                    continue;
                }
                Map<String, String> values = new LinkedHashMap<>();
                // Token forms: "!OPT" maps to false, "OPT=val" to val, a bare "OPT" to true, and
                // "profile.X" references are ignored, not expanded. "profile.LOW=SHADOWS=512
                // !BLOOM FOG" gives LOW {SHADOWS=512, BLOOM=false, FOG=true}. A repeated option in
                // a line keeps its last value, and a repeated profile name replaces the values but
                // keeps its first position in the map.
                for (String tok : line.substring(eq + 1).trim().split("\\s+")) {
                    if (tok.isEmpty() || tok.startsWith("profile.")) {
                        continue;
                    }
                    if (tok.startsWith("!")) {
                        values.put(tok.substring(1), "false");
                    } else if (tok.contains("=")) {
                        values.put(tok.substring(0, tok.indexOf('=')), tok.substring(tok.indexOf('=') + 1));
                    } else {
                        values.put(tok, "true");
                    }
                }
                out.put(name, values);
            }
        } catch (IOException e) {
            // A read failure leaves out empty, and profiles() still caches that empty map under
            // the pack's name.
            SelneFenBoost.LOG.warn("Could not read shader presets from {}", pack, e);
        }
        return out;
    }

    /**
     * The preset that best matches the values Iris currently has in
     * {@code <Pack>.txt}: +1 for each matching option, -1 for each differing one;
     * options missing from the file do not count. Ties go to the preset declared
     * first. Empty if the pack has no presets.
     */
    public static Optional<String> detectPreset() {
        Map<String, Map<String, String>> profiles = profiles();
        if (profiles.isEmpty()) {
            return Optional.empty();
        }
        Properties current = readOptions(activePack().orElseThrow());
        String best = null;
        // Starting at MIN_VALUE makes the first preset the best even with a negative score, and
        // the strict > keeps the earlier preset on a tie. With SHADOWS=512 and BLOOM=true in the
        // file, LOW {SHADOWS=512, BLOOM=false} and HIGH {SHADOWS=2048, BLOOM=true} both score 0,
        // so LOW wins.
        int bestScore = Integer.MIN_VALUE;
        for (var p : profiles.entrySet()) {
            int score = 0;
            for (var v : p.getValue().entrySet()) {
                String cur = current.getProperty(v.getKey());
                if (cur == null) {
                    continue; // option not in the file, does not count either way
                }
                // Compared ignoring case, so "TRUE" in the file matches "true" in the preset.
                score += cur.equalsIgnoreCase(v.getValue()) ? 1 : -1;
            }
            if (score > bestScore) {
                bestScore = score;
                best = p.getKey();
            }
        }
        return Optional.ofNullable(best);
    }

    /** Write a preset's values into {@code <Pack>.txt} and, if asked, reload Iris. */
    public static boolean applyPreset(String preset, boolean reload) {
        Optional<String> pack = activePack();
        Map<String, String> values = profiles().get(preset);
        if (pack.isEmpty() || values == null) {
            return false;
        }
        Path file = optionsFile(pack.get());
        Properties opts = readOptions(pack.get());
        // Existing options are kept and the preset overwrites only its own keys. Properties.store
        // then rewrites the whole file in its own format, with a date comment and no fixed key
        // order.
        opts.putAll(values);
        try {
            Files.createDirectories(file.getParent());
            try (Writer w = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                opts.store(w, null);
            }
        } catch (IOException e) {
            SelneFenBoost.LOG.warn("Could not write {}", file, e);
            return false;
        }
        // Without reload, a successful write returns true; with reload, the result is whether the
        // reload call succeeded.
        return !reload || reload();
    }

    private static boolean reload() {
        try {
            // Calls the static Iris.reload() by reflection; any failure is logged and returns
            // false, though the options file has already been written.
            Method m = Class.forName("net.irisshaders.iris.Iris").getMethod("reload");
            m.invoke(null);
            return true;
        } catch (Throwable t) {
            SelneFenBoost.LOG.warn("Iris reload failed", t);
            return false;
        }
    }

    private static Path optionsFile(String pack) {
        // The options file sits beside the pack and keeps its full name, so "Foo.zip" maps to
        // shaderpacks/Foo.zip.txt.
        return GAME_DIR.resolve("shaderpacks").resolve(pack + ".txt");
    }

    private static Properties readOptions(String pack) {
        Properties p = new Properties();
        Path file = optionsFile(pack);
        if (Files.exists(file)) {
            try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                p.load(r);
            } catch (IOException e) {
                // On a read error the options loaded up to that point, possibly none, are
                // returned, and applyPreset then writes back only those plus the preset.
                SelneFenBoost.LOG.warn("Could not read {}", file, e);
            }
        }
        return p;
    }
}
