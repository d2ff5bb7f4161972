/*
 * Static helpers that turn profile data into Russian display text and checks. They scan archive
 * paths for known mods and shader packs, format memory sizes and mod counts, and parse version and
 * renderer strings. The GPU support check is based on GpuInfo. No method keeps state beyond the
 * fixed KNOWN_MODS table, and each one can be called on its own.
 */
package app.launcher.state;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public abstract class ModUtils {
    /**
     * Pairs of a file-name prefix and a display name. Two prefixes map to Immersive Portals, and
     * the set in findModNames reports that name once.
     */
    public static final String[][] KNOWN_MODS = {
            {"create", "Create"},
            {"mekanism", "Mekanism"},
            {"distanthorizons", "Distant Horizons"},
            {"voxy", "Voxy"},
            {"valkyrienskies", "Valkyrien Skies"},
            {"physicsmod", "Physics Mod"},
            {"immersive_portals", "Immersive Portals"},
            {"immersiveportals", "Immersive Portals"},
            {"twilightforest", "Twilight Forest"},
            {"ad_astra", "Ad Astra"},
            {"alexsmobs", "Alex's Mobs"},
            {"tconstruct", "Tinkers' Construct"},
            {"thermal_expansion", "Thermal Expansion"},
            {"appliedenergistics2", "Applied Energistics 2"},
            {"botania", "Botania"},
            {"ars_nouveau", "Ars Nouveau"},
            {"terralith", "Terralith"},
            {"tectonic", "Tectonic"},
            {"biomesoplenty", "Biomes O' Plenty"},
            {"oh_the_biomes", "Oh The Biomes"},
            {"cobblemon", "Cobblemon"},
            {"pixelmon", "Pixelmon"},
            {"epicfight", "Epic Fight"},
            {"betterend", "BetterEnd"},
            {"betternether", "BetterNether"},
            {"aether", "The Aether"}
    };

    // Lowercases the first letter and drops a trailing period, unless the text starts with an acronym or a fixed prefix.
    public static String decapitalize(String text) {
        // Examples: "Low memory." becomes "low memory", "GPU slow." is kept with its period
        // because the second letter is uppercase, and an empty string is returned as it is.
        if (!text.isEmpty() && (text.length() <= 1 || !Character.isUpperCase(text.charAt(1))) && !text.startsWith("Minecraft") && !text.startsWith("Java") && !text.startsWith("Сборка на")) {
            text = Character.toLowerCase(text.charAt(0)) + text.substring(1);
            if (text.endsWith(".")) {
                text = text.substring(0, text.length() - 1);
            }
        }
        return text;
    }

    public static String formatMemoryGb(int megabytes) {
        // Whole gigabytes print without a fraction, so 2048 gives 2 ГБ. Other sizes use one
        // decimal with a comma, so 1536 gives 1,5 ГБ.
        if (megabytes % 1024 == 0) {
            return (megabytes / 1024) + " ГБ";
        }
        double gigabytes = megabytes / 1024.0;
        return String.format(Locale.ROOT, "%.1f ГБ", gigabytes).replace('.', ',');
    }

    public static String formatMemoryGbRounded(long megabytes) {
        double gigabytes = megabytes / 1024.0;
        // Math.round rounds halves up, so 1536 MB (1.5) prints 2 ГБ and 1000 MB prints 1 ГБ.
        long rounded = Math.round(gigabytes);
        return rounded + " ГБ";
    }

    public static ArrayList findModNames(List files) {
        // Insertion order keeps names in the order they were first found, and duplicates are
        // dropped.
        Set seenModNames = new LinkedHashSet();
        Iterator iterator = files.iterator();

        while (true) {
            String fileName;
            do {
                do {
                    do {
                        // The nested loops skip null entries and any path that, lowercased, is not
                        // under mods/ or does not end in .jar; the set is returned once the
                        // iterator is exhausted.
                        if (!iterator.hasNext()) {
                            return new ArrayList(seenModNames);
                        }

                        Object obj = iterator.next();
                        fileName = (String) obj;
                    } while (fileName == null);

                    fileName = fileName.toLowerCase(Locale.ROOT);
                } while (!fileName.startsWith("mods/"));
            } while (!fileName.endsWith(".jar"));

            // Hyphens become underscores, so ad-astra-1.0.jar matches the ad_astra prefix.
            String jarFileName = fileName.substring("mods/".length()).replace('-', '_');

            for (int i = 0; i < KNOWN_MODS.length; ++i) {
                String modId = KNOWN_MODS[i][0];
                // A prefix counts only when the next character is not a letter. create_1.0.jar and
                // botania1.jar match, createaddition.jar does not, and one jar can match several
                // entries.
                if (jarFileName.startsWith(modId) && (jarFileName.length() == modId.length() || !Character.isLetter(jarFileName.charAt(modId.length())))) {
                    seenModNames.add(KNOWN_MODS[i][1]);
                }
            }
        }
    }

    public static String joinFirst(int count, List fallback) {
        StringBuilder values = new StringBuilder();

        // Stops at the list end or after count items, so a count of 0 or less gives an empty
        // string.
        for (int i = 0; i < fallback.size() && i < count; ++i) {
            if (i > 0) {
                values.append(", ");
            }

            values.append((String) fallback.get(i));
        }

        return values.toString();
    }

    public static LinkedHashSet parseRendererLayers(String value) {
        LinkedHashSet layers = new LinkedHashSet();

        // Only exact, case-sensitive mobileglues, zink or gl4es survive trimming, kept in
        // first-seen order. For example, " zink, foo,zink" gives [zink].
        for (String part : value.split(",")) {
            String normalized = part.trim();
            if ("mobileglues".equals(normalized) || "zink".equals(normalized) || "gl4es".equals(normalized)) {
                layers.add(part.trim());
            }
        }

        return layers;
    }

    // Russian plural form of "mod" for the given count.
    public static String pluralizeMods(int count) {
        // Examples: 1 and 21 give мод, 3 and 24 give мода, and 11, 12 and 25 give модов.
        int mod10 = count % 10;
        int mod100 = count % 100;

        if (mod10 == 1 && mod100 != 11) {
            return "мод";
        } else {
            return mod10 >= 2 && mod10 <= 4 && (mod100 < 10 || mod100 >= 20) ? "мода" : "модов";
        }
    }

    public static boolean hasShaderPack(List files) {
        Iterator iterator = files.iterator();

        while (true) {
            String fileName;
            do {
                do {
                    if (!iterator.hasNext()) {
                        return false;
                    }

                    Object obj = iterator.next();
                    fileName = (String) obj;
                } while (fileName == null);

                // A path under shaderpacks/, or a mods/ entry starting with iris or oculus, ends
                // the scan with true.
                fileName = fileName.toLowerCase(Locale.ROOT);
            } while (!fileName.startsWith("shaderpacks/") && !fileName.startsWith("mods/iris") && !fileName.startsWith("mods/oculus"));

            return true;
        }
    }

    public static int[] parseVersionParts(String version) {
        String[] parts = version.split("\\.");
        if (parts.length < 2) {
            return null;
        } else {
            int[] result = new int[3];

            try {
                for (int i = 0; i < Math.min(3, parts.length); ++i) {
                    result[i] = Integer.parseInt(parts[i]);
                }

                return result;
            } catch (NumberFormatException ignored) {
                return null;
            }
        }
    }

    // Adreno GPUs must be in the 610-799 range; other GPUs need a non-zero API level.
    public static boolean isSupportedGpu(GpuInfo input) {
        // Low memory fails before family is checked. For Adreno only the model range matters: 740
        // passes, while 505 or an unparsed 0 fails. Other families need an apiLevel of 1 or more.
        if (input.memoryLevel < 1) {
            return false;
        } else {
            if (input.gpuFamily == 1) {
                if (input.rendererVersion < 610 || input.rendererVersion >= 800) {
                    return false;
                }
            } else if (input.apiLevel < 1) {
                return false;
            }

            return true;
        }
    }
}
