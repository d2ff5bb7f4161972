package org.cyrotor.engine;

import android.content.Context;

import com.kdt.mcgui.mcAccountSpinner;

import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import net.telvira.pojavlaunch.PojavProfile;
import net.telvira.pojavlaunch.extra.ExtraCore;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;
import net.telvira.pojavlaunch.value.MinecraftAccount;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;
import net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile;

/**
 * Facade to the launcher engine. State is read and actions are triggered through
 * the bound account spinner, the launcher preferences and ExtraCore values.
 */
public final class AstraEngine {

    /** Minecraft Java Edition username rule: 3-16 chars, [A-Za-z0-9_]. */
    private static final Pattern GAME_NAME = Pattern.compile("^[A-Za-z0-9_]{3,16}$");

    /**
     * Volatile so a spinner bound on one thread is seen by others. Until bind() runs, account
     * reads return empty or null and account actions do nothing.
     */
    private static volatile mcAccountSpinner sAccounts;

    private AstraEngine() {
    }

    /** Binds the account spinner that account operations delegate to. */
    public static void bind(mcAccountSpinner accounts) {
        sAccounts = accounts;
    }

    // ----------------------------------------------------------------------------------
    // Accounts
    // ----------------------------------------------------------------------------------

    /** True for a well-formed offline username. */
    public static boolean isValidGameName(String name) {
        return name != null && GAME_NAME.matcher(name).matches();
    }

    public static List<String> accountNames() {
        // Read once into a local so a concurrent bind cannot change the field between the null
        // check and the call.
        mcAccountSpinner s = sAccounts;
        return s == null ? Collections.<String>emptyList() : s.accountNames();
    }

    public static MinecraftAccount selectedAccount() {
        mcAccountSpinner s = sAccounts;
        return s == null ? null : s.getSelectedAccount();
    }

    public static void selectAccount(String name) {
        // Does nothing when no spinner is bound.
        if (sAccounts != null) sAccounts.selectByName(name);
    }

    public static void removeAccount(String name) {
        if (sAccounts != null) sAccounts.removeByName(name);
    }

    /**
     * Add an offline/local account. Validates the name and rejects duplicates; the
     * creation itself is requested through ExtraCore.
     */
    public static boolean addOfflineAccount(String name) {
        // The duplicate check is an exact, case-sensitive match against the bound account names.
        // With no spinner bound, the list is empty and no name counts as a duplicate.
        if (!isValidGameName(name) || accountNames().contains(name)) return false;
        // True only means the creation request was posted with the name as the first array
        // element, not that the account exists yet.
        ExtraCore.setValue("mojang_login_todo", new String[]{name, ""});
        return true;
    }

    /** Requests the Microsoft sign-in procedure. */
    public static void requestMicrosoftLogin() {
        ExtraCore.setValue("start_login_procedure", true);
    }

    // ----------------------------------------------------------------------------------
    // Launch / profile
    // ----------------------------------------------------------------------------------

    /** The selected profile/instance, or null if none. */
    public static MinecraftProfile selectedProfile() {
        // Null until the launcher profiles have been loaded.
        if (LauncherProfiles.mainProfileJson == null) return null;
        // A missing "currentProfile" key looks up "", and an unknown id yields null from the map.
        String id = LauncherPreferences.DEFAULT_PREF.getString("currentProfile", "");
        return LauncherProfiles.mainProfileJson.profiles.get(id);
    }

    /** Asks the host to start the selected instance's Minecraft. */
    public static void launch() {
        ExtraCore.setValue("launch_game", true);
    }

    /** The engine's current profile name. */
    public static String currentAccountName(Context ctx) {
        return PojavProfile.getCurrentProfileName(ctx);
    }
}
