/*
 * Derives options-file settings for low graphics from a game version id, and picks which of them
 * to add without overriding values the user already has. Version checks combine minor() for 1.x
 * ids, calendar() for ids that begin with a two-digit year and a dot, and weekly-snapshot
 * patterns. changes() builds the wanted set, and missing() filters it against existing options.
 */
package net.telvira.pojavlaunch.minecsay;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MinecsayVideoRules {
    private MinecsayVideoRules() {
    }

    /**
     * Returns the second number of a 1.x id, so 1.20.4 gives 20 and 1.8 gives 8. Any other id
     * gives -1, which fails every >= check.
     */
    private static int minor(String id) {
        Matcher match = Pattern.compile("^1\\.(\\d+)").matcher(id);
        return match.find() ? Integer.parseInt(match.group(1)) : -1;
    }

    private static boolean calendar(String id) {
        // Matches ids that begin with 26 through 99 followed by a dot, such as 26.1.
        return id.matches("^(?:2[6-9]|[3-9][0-9])\\..*");
    }

    public static boolean simulation(String id) {
        // True for 1.18 and later, calendar ids, weekly snapshots from year 22 onward, and from
        // week 37 in year 21. So 21w40a is true and 21w20a is false.
        return minor(id) >= 18 || calendar(id) || id.matches("^(?:2[2-9]|[3-9][0-9])w.*") || id.matches("^21w(?:3[7-9]|[4-9][0-9]).*");
    }

    public static int frameLimit(float fps) {
        // Non-finite values or values outside 10 to 1000 fall back to 60; others are rounded, so
        // 144.4 gives 144 and 5 gives 60.
        return Float.isNaN(fps) || Float.isInfinite(fps) || fps < 10 || fps > 1000 ? 60 : Math.round(fps);
    }

    public static String clouds(String id, String quality) {
        if (minor(id) >= 19 || calendar(id) || id.matches("^(?:2[2-9]|[3-9][0-9])w.*")) {
            return "\"" + quality + "\"";
        }
        // For ids 1.0 through 1.7, fast becomes true. Otherwise the quality passes through
        // unquoted, so 1.12.2 with fast gives fast.
        return minor(id) >= 0 && minor(id) < 8 && "fast".equals(quality) ? "true" : quality;
    }

    public static Map<String, String> changes(String id, int fps) {
        Map<String, String> values = new LinkedHashMap<>();
        values.put("maxFps", Integer.toString(fps));
        values.put("fancyGraphics", "false");
        values.put("particles", "1");
        values.put("renderClouds", clouds(id, "fast"));
        values.put("enableVsync", "false");
        if (minor(id) >= 16 || calendar(id)) values.put("graphicsMode", "0");
        if (calendar(id)) values.put("graphicsPreset", "\"fast\"");
        if (simulation(id)) values.put("simulationDistance", "5");
        if (minor(id) >= 0 && minor(id) < 8) values.put("clouds", "true");
        return values;
    }

    public static Map<String, String> missing(Map<String, String> existing, Map<String, String> requested, Integer fps) {
        Map<String, String> add = new LinkedHashMap<>();
        // If the existing options already hold any of the three graphics keys, none of them is
        // added, so only one graphics scheme is written.
        boolean modern = existing.containsKey("graphicsMode") || existing.containsKey("graphicsPreset") || existing.containsKey("fancyGraphics");
        for (Map.Entry<String, String> item : requested.entrySet()) {
            String key = item.getKey();
            // With fps 60, an existing maxFps of 60 and a requested 120, the entry is added. An
            // existing 90 is skipped, and a missing maxFps is always added.
            if ("maxFps".equals(key)) {
                // Only overwrite a frame limit that is absent or still equals the previously applied one
                if ((existing.containsKey(key) && (fps == null || !Integer.toString(fps).equals(existing.get(key)))) || item.getValue().equals(existing.get(key))) continue;
            } else if ((modern && Arrays.asList("graphicsMode", "graphicsPreset", "fancyGraphics").contains(key)) || existing.containsKey(key)) {
                // Every other key is added only when absent, so existing values are never
                // replaced.
                continue;
            }
            add.put(key, item.getValue());
        }
        return add;
    }
}
