/*
 * Holds the launch profiles in the static mainProfileJson and mirrors them to
 * launcher_profiles.json in the game folder. load replaces that field from the file and seeds a
 * template profile under a fresh key when none exist, writing it out at once. Callers change
 * mainProfileJson directly and then call write.
 */
package net.telvira.pojavlaunch.value.launcherprofiles;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.UUID;

import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;

/** The launch profiles, kept in <game folder>/launcher_profiles.json. */
public final class LauncherProfiles {
    public static MinecraftLauncherProfiles mainProfileJson;

    private LauncherProfiles() {
    }

    private static File file() {
        return new File(Tools.DIR_GAME_NEW, "launcher_profiles.json");
    }

    /** Reads the file; there is always at least one profile afterwards. */
    public static MinecraftLauncherProfiles load() {
        MinecraftLauncherProfiles loaded = null;
        if (file().isFile()) {
            try {
                loaded = Tools.GLOBAL_GSON.fromJson(Tools.read(file().getPath()), MinecraftLauncherProfiles.class);
            } catch (IOException | RuntimeException e) {
                // A corrupt or unreadable file is treated like a missing one, so the next write
                // overwrites it.
                loaded = null;
            }
        }
        if (loaded == null) loaded = new MinecraftLauncherProfiles();
        // This guard keeps the map non-null, so later lookups need no null checks.
        if (loaded.profiles == null) loaded.profiles = new LinkedHashMap<>();
        mainProfileJson = loaded;
        if (loaded.profiles.isEmpty()) {
            // mainProfileJson is already set here, so the new key is checked against these
            // profiles and write saves them.
            loaded.profiles.put(getFreeProfileKey(), MinecraftProfile.createTemplate());
            write();
        }
        return loaded;
    }

    public static void write() {
        try {
            Tools.write(file().getPath(), Tools.GLOBAL_GSON.toJson(mainProfileJson));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String getFreeProfileKey() {
        String key;
        do {
            key = UUID.randomUUID().toString();
        } while (mainProfileJson != null && mainProfileJson.profiles.containsKey(key));
        return key;
    }

    /** The profile the settings select (the first one if they select none that exists), or null. */
    public static MinecraftProfile getCurrentProfile() {
        if (mainProfileJson == null) load();
        String key = LauncherPreferences.DEFAULT_PREF.getString(LauncherPreferences.PREF_KEY_CURRENT_PROFILE, "");
        MinecraftProfile profile = mainProfileJson.profiles.get(key);
        // A stored key that matches no profile, including the empty default, falls back to the
        // first profile in the map's insertion order.
        if (profile == null && !mainProfileJson.profiles.isEmpty()) {
            profile = mainProfileJson.profiles.values().iterator().next();
        }
        return profile;
    }
}
