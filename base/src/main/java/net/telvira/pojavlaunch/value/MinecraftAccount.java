package net.telvira.pojavlaunch.value;

import java.io.File;
import java.io.IOException;

import net.telvira.pojavlaunch.Tools;

/** A game account, saved as <accounts>/<username>.json. */
public class MinecraftAccount {
    /** The profile id a signed-in account without the game gets: it plays the demo. */
    public static final String DEMO_PROFILE_ID = "00000000-0000-0000-0000-000000000000";

    public String username = "Steve";
    public String profileId = DEMO_PROFILE_ID;
    public String accessToken = "0";
    public boolean isMicrosoft;

    public boolean isLocal() {
        return !isMicrosoft;
    }

    public boolean isDemo() {
        return isMicrosoft && DEMO_PROFILE_ID.equals(profileId);
    }

    public void save() throws IOException {
        Tools.write(Tools.DIR_ACCOUNT_NEW + "/" + username + ".json", Tools.GLOBAL_GSON.toJson(this));
    }

    /** The saved account of that name, or null when there is none or it cannot be read. */
    public static MinecraftAccount load(String name) {
        File file = new File(Tools.DIR_ACCOUNT_NEW, name + ".json");
        if (!Tools.isValidString(name) || !file.isFile()) return null;
        try {
            return Tools.GLOBAL_GSON.fromJson(Tools.read(file.getPath()), MinecraftAccount.class);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
