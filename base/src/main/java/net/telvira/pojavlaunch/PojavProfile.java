/*
 * Keeps the selected account's name in a private preferences file and finds the saved accounts by
 * listing the .json files in the accounts folder, one file per account, named after it. Loading
 * each account goes through MinecraftAccount.load.
 */
package net.telvira.pojavlaunch;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.telvira.pojavlaunch.value.MinecraftAccount;

/** The saved accounts, and which of them is selected. */
public final class PojavProfile {
    private static final String PROFILE_PREF = "pojav_profile";
    private static final String PROFILE_PREF_FILE = "file";

    private PojavProfile() {
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PROFILE_PREF, Context.MODE_PRIVATE);
    }

    public static String getCurrentProfileName(Context context) {
        // This is an empty string when no account was ever selected.
        return getPrefs(context).getString(PROFILE_PREF_FILE, "");
    }

    public static void setCurrentProfile(Context context, String accountName) {
        // apply writes to disk in the background, but the new name can be read back at once.
        getPrefs(context).edit().putString(PROFILE_PREF_FILE, accountName).apply();
    }

    /** The named account, or the selected one for a null name; null when it is not saved. */
    public static MinecraftAccount getCurrentProfileContent(Context context, String name) {
        return MinecraftAccount.load(name != null ? name : getCurrentProfileName(context));
    }

    public static List<String> getAllProfilesList() {
        List<String> names = new ArrayList<>();
        // listFiles gives null when the folder is missing or unreadable, so the check below is
        // needed.
        File[] files = new File(Tools.DIR_ACCOUNT_NEW).listFiles((dir, file) -> file.endsWith(".json"));
        if (files != null) {
            for (File file : files) {
                // This strips the extension, so "main.json" gives "main".
                names.add(file.getName().substring(0, file.getName().length() - ".json".length()));
            }
        }
        return names;
    }

    public static List<MinecraftAccount> getAllProfiles() {
        List<MinecraftAccount> accounts = new ArrayList<>();
        for (String name : getAllProfilesList()) {
            MinecraftAccount account = MinecraftAccount.load(name);
            // A file that does not load is left out, so this list can be shorter than the list of
            // names.
            if (account != null) accounts.add(account);
        }
        return accounts;
    }
}
