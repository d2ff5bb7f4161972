package net.telvira.pojavlaunch.value.launcherprofiles;

/** One launch profile of launcher_profiles.json. */
public class MinecraftProfile {
    public String name;
    public String lastVersionId;
    public String lastUsed;
    /** The game folder: absolute, or "./x", "amethyst://x" or "x" under the launcher home. */
    public String gameDir;
    public String icon;
    public String javaArgs;
    /** A file name in Tools.CTRLMAP_PATH, or null for the default layout. */
    public String controlFile;
    public String pojavRendererName;

    public static MinecraftProfile createTemplate() {
        MinecraftProfile profile = new MinecraftProfile();
        profile.name = "Minecraft";
        return profile;
    }
}
