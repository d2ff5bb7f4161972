package net.telvira.pojavlaunch.value.launcherprofiles;

import java.util.LinkedHashMap;
import java.util.Map;

/** The contents of launcher_profiles.json: the profiles by key. */
public class MinecraftLauncherProfiles {
    public Map<String, MinecraftProfile> profiles = new LinkedHashMap<>();
}
