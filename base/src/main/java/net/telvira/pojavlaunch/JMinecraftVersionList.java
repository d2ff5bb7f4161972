package net.telvira.pojavlaunch;

/** Mojang's version manifest (version_manifest_v2.json), as Gson reads it. */
public class JMinecraftVersionList {
    public Version[] versions;

    public static class Version {
        public String id;
        /** "release", "snapshot", "old_beta" or "old_alpha". */
        public String type;
        public String url;
        public String sha1;
    }
}
