/*
 * Holds the launcher manifest as plain public fields, any of which may be null. The query methods
 * at the end supply fallbacks when server or link values are missing or blank. They also resolve a
 * device tier in two steps: first its Tier entry in mobile, then that entry's pack key in packs.
 */
package net.telvira.pojavlaunch.stellar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Manifiesto del launcher: servidor, variantes móviles, packs, enlaces,
 * controles y actualización de la app. Los valores por defecto los dan los
 * métodos de consulta.
 */
public class StellarManifest {

    public int schema;
    public Server server;
    public Map<String, Tier> mobile;        // clave = StellarTier.key
    public Map<String, Pack> packs;         // clave = pack al que apunta un Tier
    public Links links;
    public boolean requireDiscord;
    public String notice;
    public Controls controls;
    public App app;

    public static class Controls {
        public String url;
        public long size;
        public String sha256;
    }

    /** Actualización del launcher. */
    public static class App {
        public int versionCode;
        public String versionName;
        public String url;
        public String sha256;               // hex
        public long size;
        public String notes;
        public boolean required;
    }

    public static class Server {
        public String name;
        public String address;
    }

    public static class Links {
        public String discord;
        public String store;
        public String web;
    }

    public static class Tier {
        public String label;
        public String renderer;
        public int ram;
        public Map<String, String> options;
        public String pack;                 // clave dentro de packs
    }

    public static class Pack {
        public String name;
        public String date;
        public String minecraft;
        public String loader;
        public String loaderVersion;
        public int revision;
        public String changelog;
        public List<String> mirrorDirs;
        public List<PackFile> files;
        public List<PackFile> extraFiles;

        /** files + extraFiles. */
        public List<PackFile> allFiles() {
            // Builds a new list on each call, with files first and then extraFiles. A null list
            // adds nothing, so the result is empty when both are null.
            List<PackFile> all = new ArrayList<>();
            if (files != null) all.addAll(files);
            if (extraFiles != null) all.addAll(extraFiles);
            return all;
        }
    }

    public static class PackFile {
        public String path;
        public String url;
        public long size;
        public String sha256;               // hex
        public String mode;                 // "update" o null

        /**
         * The comparison is exact and case-sensitive, so null or "Update" is not update mode.
         */
        public boolean isUpdateMode() { return "update".equals(mode); }
    }

    // ── Consultas con valores por defecto ────────────────────────────────────

    public String serverName() {
        // A whitespace-only name counts as missing. Unlike the address, the name is returned
        // untrimmed.
        return server != null && notBlank(server.name) ? server.name : "Stellar Network";
    }

    public String serverAddress() {
        // The configured address is trimmed, so " play.x " yields "play.x".
        return server != null && notBlank(server.address) ? server.address.trim() : "play.gameserver.example";
    }

    public String discordUrl() {
        return links != null && notBlank(links.discord) ? links.discord : "https://discord.gg/example";
    }

    public String storeUrl() {
        return links != null && notBlank(links.store) ? links.store : "https://tienda.gameserver.example";
    }

    public Tier tier(StellarTier tier) {
        // Returns null when mobile is absent or has no entry for the key. The tier argument must
        // be non-null because its key is read.
        return mobile == null ? null : mobile.get(tier.key);
    }

    public Pack packFor(StellarTier tier) {
        Tier t = tier(tier);
        // Any missing link in the chain gives null: no tier entry, no packs map, no pack key, or a
        // key that packs lacks.
        if (t == null || packs == null || t.pack == null) return null;
        return packs.get(t.pack);
    }

    /**
     * Returns false for null, "" and "   ".
     */
    static boolean notBlank(String s) { return s != null && !s.trim().isEmpty(); }
}
