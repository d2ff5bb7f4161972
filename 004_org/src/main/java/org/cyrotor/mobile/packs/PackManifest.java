package org.cyrotor.mobile.packs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Manifiesto del pack: qué archivos son instalables y cómo validar cada uno.
 * Las rutas se validan contra una allowlist al parsear.
 */
public final class PackManifest {

    public static final class Entry {
        public final String path;
        public final String sha256;
        public final long size;
        public final String type;
        public final String side;
        public final boolean ifMissing;
        public final boolean optional;
        public final String provider;
        public final String downloadUrl;

        Entry(String path, String sha256, long size, String type, String side,
              boolean ifMissing, boolean optional, String provider, String downloadUrl) {
            this.path = path;
            this.sha256 = sha256;
            this.size = size;
            this.type = type;
            this.side = side;
            this.ifMissing = ifMissing;
            this.optional = optional;
            this.provider = provider;
            this.downloadUrl = downloadUrl;
        }
    }

    public final String version;
    public final String minecraftVersion;
    public final String loader;
    public final String loaderVersion;
    public final List<Entry> files;

    private PackManifest(String version, String minecraftVersion, String loader,
                         String loaderVersion, List<Entry> files) {
        this.version = version;
        this.minecraftVersion = minecraftVersion;
        this.loader = loader;
        this.loaderVersion = loaderVersion;
        this.files = files;
    }

    public static PackManifest parse(JsonObject root) {
        JsonObject versionSection = root.getAsJsonObject("version");
        JsonObject manifestSection = versionSection.getAsJsonObject("manifest");
        JsonArray entriesJson = manifestSection.getAsJsonArray("files");

        List<Entry> entries = new ArrayList<>(entriesJson.size());
        Set<String> seen = new HashSet<>();
        for (JsonElement item : entriesJson) {
            JsonObject entry = item.getAsJsonObject();
            String path = entry.get("path").getAsString();
            requireSafePath(path);
            if (!seen.add(path.toLowerCase(java.util.Locale.ROOT))) {
                throw new IllegalArgumentException("Ruta duplicada en el manifiesto: " + path);
            }
            String sha256 = entry.get("sha256").getAsString().toLowerCase(java.util.Locale.ROOT);
            if (!sha256.matches("[0-9a-f]{64}")) {
                throw new IllegalArgumentException("SHA-256 inválido: " + path);
            }
            long size = entry.get("size").getAsLong();
            if (size <= 0) {
                throw new IllegalArgumentException("Tamaño inválido: " + path);
            }
            entries.add(new Entry(
                    path,
                    sha256,
                    size,
                    optString(entry, "type", "other"),
                    optString(entry, "side", "both"),
                    "if_missing".equals(optString(entry, "install_policy", "always")),
                    entry.has("optional") && entry.get("optional").getAsBoolean(),
                    optString(entry, "provider", "astra"),
                    entry.has("download_url") && !entry.get("download_url").isJsonNull()
                            ? entry.get("download_url").getAsString() : null));
        }
        return new PackManifest(
                versionSection.get("version").getAsString(),
                optString(manifestSection, "minecraft_version", ""),
                optString(manifestSection, "loader", "vanilla"),
                optString(manifestSection, "loader_version", ""),
                entries);
    }

    /**
     * Allowlist de rutas: relativas, sin segmentos vacíos/./.., y bajo una
     * carpeta de la instancia (o un archivo de raíz conocido).
     */
    public static void requireSafePath(String path) {
        if (path.isEmpty()
                || path.startsWith("/")
                || path.contains("\\")
                || path.contains("\u0000")
                || path.matches("^[A-Za-z]:.*")) {
            throw new IllegalArgumentException("Ruta no permitida: " + path);
        }
        String[] segments = path.split("/", -1);
        for (String segment : segments) {
            if (segment.isEmpty() || segment.equals(".") || segment.equals("..")) {
                throw new IllegalArgumentException("Ruta no permitida: " + path);
            }
        }
        if (segments.length == 1) {
            if (!ROOT_FILES.contains(segments[0])) {
                throw new IllegalArgumentException("Archivo raíz no permitido: " + path);
            }
        } else if (!ROOTS.contains(segments[0])) {
            throw new IllegalArgumentException("Carpeta raíz no permitida: " + path);
        }
    }

    private static final Set<String> ROOTS = new HashSet<>(Arrays.asList(
            "mods", "config", "defaultconfigs", "kubejs",
            "resourcepacks", "shaderpacks", "scripts", "datapacks"));

    private static final Set<String> ROOT_FILES = new HashSet<>(Arrays.asList(
            "options.txt", "optionsof.txt", "optionsshaders.txt", "servers.dat"));

    /** Lo que el launcher debe instalar: todo menos lo server-only. */
    public List<Entry> forClient() {
        List<Entry> client = new ArrayList<>();
        for (Entry entry : files) {
            if (!"server".equals(entry.side)) {
                client.add(entry);
            }
        }
        return client;
    }

    private static String optString(JsonObject obj, String field, String fallback) {
        return obj.has(field) && !obj.get(field).isJsonNull()
                ? obj.get(field).getAsString() : fallback;
    }
}
