/*
 * Loads and edits two per-game settings stores in the game directory: the colon-separated
 * options.txt and a JSON boost config. The constructor seeds options.txt through GlintTune when
 * the file is absent, parses it into an insertion-ordered map, and then loads the JSON or builds
 * first-run defaults. Getters read from memory with fallbacks. Setters change memory only, and
 * they mark a store dirty only when the value actually differs. Nothing reaches disk until save(),
 * which rewrites each dirty store whole through a temp-file swap.
 */
package net.telvira.pojavlaunch.glint;

import android.content.Context;
import android.text.TextUtils;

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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.telvira.pojavlaunch.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public final class GlintGameConfig {
    private final File gameDir;
    private final File optionsFile;
    private final File boostFile;
    /**
     * Keeps insertion order, so save() writes keys back in the order they were read, with new keys
     * appended at the end.
     */
    private final LinkedHashMap<String, String> options = new LinkedHashMap<>();
    private boolean optionsDirty;
    private JSONObject boost;
    private boolean boostDirty;

    public GlintGameConfig(Context context, File gameDir) {
        this.gameDir = gameDir;
        optionsFile = new File(gameDir, "options.txt");
        boostFile = new File(gameDir, "config/selnefen-boost.json");
        try {
            // A seeding failure is ignored; readOptions then finds no file and the map stays
            // empty.
            if (!optionsFile.exists()) GlintTune.seedOptions(context, gameDir);
        } catch (IOException ignored) {
        }
        readOptions();
        readBoost(context);
    }

    public File gameDir() {
        return gameDir;
    }

    // --- options.txt ("key:value" lines) ---

    private void readOptions() {
        if (!optionsFile.exists()) return;
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(optionsFile), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                // Splits at the first colon, so "key:a:b" gives the value "a:b". Lines with no
                // colon or a leading colon are dropped. A repeated key keeps its last value but
                // its first position.
                if (colon > 0) options.put(line.substring(0, colon), line.substring(colon + 1));
            }
        } catch (IOException ignored) {
        }
    }

    public String opt(String key, String fallback) {
        String value = options.get(key);
        return value == null ? fallback : value;
    }

    public String optString(String key, String fallback) {
        String value = opt(key, null);
        if (value == null) return fallback;
        // Strips one pair of surrounding quotes, matching setOptString. A lone quote character is
        // returned unchanged because of the length check.
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\""))
            return value.substring(1, value.length() - 1);
        return value;
    }

    public int optInt(String key, int fallback) {
        try {
            // A missing key parses the fallback's own string, so the fallback comes back
            // unchanged. Decimal values are rounded, so "0.6" gives 1 and "2.5" gives 3.
            // Non-numeric text returns the fallback.
            return (int) Math.round(Double.parseDouble(opt(key, String.valueOf(fallback))));
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    public double optDouble(String key, double fallback) {
        try {
            return Double.parseDouble(opt(key, String.valueOf(fallback)));
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    public boolean optBool(String key, boolean fallback) {
        String value = opt(key, null);
        // Only the exact lowercase "true" counts as true; any other present value, including
        // "TRUE", reads as false.
        return value == null ? fallback : "true".equals(value);
    }

    public void setOpt(String key, String value) {
        // An equal value leaves the dirty flag alone, so save() skips an unchanged file. A null
        // value throws NullPointerException here.
        if (value.equals(options.get(key))) return;
        options.put(key, value);
        optionsDirty = true;
    }

    public void setOpt(String key, int value) {
        setOpt(key, String.valueOf(value));
    }

    public void setOpt(String key, boolean value) {
        setOpt(key, String.valueOf(value));
    }

    public void setOpt(String key, double value) {
        // Uses two fixed decimals with Locale.ROOT, so the separator is always a dot: 0.5 becomes
        // "0.50" and 1.234 becomes "1.23".
        setOpt(key, String.format(Locale.ROOT, "%.2f", value));
    }

    public void setOptString(String key, String value) {
        // Nothing is escaped, so a value containing a quote is stored verbatim.
        setOpt(key, "\"" + value + "\"");
    }

    // --- config/selnefen-boost.json ---

    private void readBoost(Context context) {
        boolean firstRun = false;
        try {
            if (boostFile.exists()) {
                // A missing, unreadable or malformed file all take the first-run path, which
                // replaces any contents with defaults.
                boost = new JSONObject(Tools.read(boostFile.getAbsolutePath()));
            } else firstRun = true;
        } catch (IOException | JSONException ignored) {
            firstRun = true;
        }
        if (firstRun) {
            boost = new JSONObject();
            try {
                boost.put("mobileDefaultsApplied", true);
                boost.put("firstRunDone", true);
                boost.put("tier", boostTier(GlintTune.tier(context)));
                boost.put("targetFps", 50);
                boost.put("minRenderDistance", 5);
                boost.put("adaptiveShader", false);
                boost.put("batterySaver", false);
                boost.put("heatGuard", false);
                boost.put("backgroundFps", 5);
                boost.put("menuFps", 30);
                boost.put("thermalGovernor", true);
            } catch (JSONException ignored) {
            }
            // The defaults exist only in memory until save() writes them.
            boostDirty = true;
        }
    }

    /**
     * Maps the tune tier onto the boost config's names: POTATO becomes "TOASTER", and any constant
     * not listed falls through to "LOW".
     */
    private static String boostTier(GlintTune.Tier tier) {
        switch (tier) {
            case POTATO:
                return "TOASTER";
            case MID:
                return "MID";
            case HIGH:
                return "HIGH";
            default:
                return "LOW";
        }
    }

    public boolean boostBool(String key, boolean fallback) {
        return boost.optBoolean(key, fallback);
    }

    public int boostInt(String key, int fallback) {
        return boost.optInt(key, fallback);
    }

    public void setBoost(String key, Object value) {
        try {
            // A null value throws NullPointerException here. A stored value that is equal leaves
            // boostDirty unset.
            if (!value.equals(boost.opt(key))) {
                boost.put(key, value);
                boostDirty = true;
            }
        } catch (JSONException ignored) {
        }
    }

    // --- flush ---

    public void save() throws IOException {
        if (optionsDirty) {
            if (!gameDir.exists() && !gameDir.mkdirs()) throw new IOException("Can't create " + gameDir);
            List<String> lines = new ArrayList<>();
            for (Map.Entry<String, String> entry : options.entrySet())
                lines.add(entry.getKey() + ":" + entry.getValue());
            // Every line ends with a newline, including the last one.
            write(optionsFile, TextUtils.join("\n", lines) + '\n');
            optionsDirty = false;
        }
        if (boostDirty) {
            File parent = boostFile.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs())
                throw new IOException("Can't create " + parent);
            try {
                write(boostFile, boost.toString(2));
            } catch (JSONException e) {
                throw new IOException(e);
            }
            // The flags clear only after a successful write. A thrown IOException leaves them set,
            // so a later save() writes again.
            boostDirty = false;
        }
    }

    private static void write(File file, String text) throws IOException {
        // Write to a temp file first, then swap it in, so a failed write never leaves a partial file.
        File temp = new File(file.getPath() + ".tmp");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(temp), StandardCharsets.UTF_8)) {
            writer.write(text);
        }
        if (file.exists() && !file.delete()) throw new IOException("Can't replace " + file);
        if (!temp.renameTo(file)) throw new IOException("Can't write " + file);
    }

    public Map<String, String> optionsView() {
        // Returns a copy, so a caller's edits never reach the store or its dirty flag.
        return new LinkedHashMap<>(options);
    }
}
