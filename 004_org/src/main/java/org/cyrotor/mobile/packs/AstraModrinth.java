/*
 * Wraps the public Modrinth v2 HTTP API with Gson parsing and plain HttpURLConnection calls; the
 * class holds no state beyond constants. search builds a facet list and maps the hits to Hit
 * objects. latest and updates both turn each version object into a FileInfo through fileOf.
 * download streams a FileInfo's URL into a .part file while hashing it, then renames the file into
 * place. identify needs two requests, hash to project and then one batch project lookup. Every
 * request goes through open, then get or post, then read, and read rejects any status of 400 or
 * higher.
 */
package org.cyrotor.mobile.packs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Cliente HTTP directo de la API pública Modrinth v2.
 *
 * - search     -> /v2/search (buscar mods/resourcepacks/shaders + facets)
 * - latest     -> /v2/project/{id}/version (última versión compatible)
 * - download   -> descarga el archivo con verificación de integridad (SHA-1)
 * - updates    -> /v2/version_files/update (buscar actualizaciones por hash SHA-1)
 * - identify   -> /v2/version_files (identificar archivo por hash -> proyecto)
 * - title      -> /v2/project/{id} (resolver título de proyecto por ID)
 */
public final class AstraModrinth {

    /**
     * These values match Modrinth project_type facet values; search and latest also compare
     * against them to decide which extra filters apply.
     */
    public static final String MOD = "mod", PACK = "resourcepack", SHADER = "shader";

    private static final String API = "https://api.modrinth.com/v2";
    /**
     * The User-Agent header that open attaches to every request.
     */
    private static final String UA = "AstraLauncherMobile/1.0 (astra launcher)";

    private AstraModrinth() {}

    // ---------------- Search ----------------

    public static final class Hit {
        public String id, title, author, description, iconUrl;
        public long downloads;
        /**
         * Filled from display_categories when that field is an array; otherwise it stays empty,
         * never null.
         */
        public List<String> tags = new ArrayList<>();
    }

    public static List<Hit> search(String type, String query, String mcVer, String loader, int offset)
            throws IOException {
        return search(type, query, mcVer, loader, offset, false);
    }

    /**
     * Each added facet is its own bracketed array. For example, type "mod", mcVer "1.20.1", loader
     * "fabric" and no potato flag give
     * [["project_type:mod"],["versions:1.20.1"],["categories:fabric"]], sent URL-encoded as a
     * single facets parameter.
     */
    public static List<Hit> search(String type, String query, String mcVer, String loader, int offset, boolean potato)
            throws IOException {
        List<String> facets = new ArrayList<>();
        facets.add("[\"project_type:" + type + "\"]");
        // En modo de bajos recursos, los shaders se limitan a las categorías "potato"/"low"
        // y los resourcepacks a resoluciones bajas.
        if (potato && SHADER.equals(type)) {
            facets.add("[\"categories:potato\",\"categories:low\"]");
        }
        if (potato && PACK.equals(type)) {
            facets.add("[\"categories:8x-\",\"categories:16x\",\"categories:32x\"]");
        }
        if (mcVer != null) facets.add("[\"versions:" + mcVer + "\"]");
        // El loader sólo se aplica como categoría a la búsqueda de mods.
        if (MOD.equals(type) && loader != null) facets.add("[\"categories:" + loader + "\"]");
        // Pages are fixed at 20 results, and offset is passed through unchanged. A null or empty
        // query sends no query and sorts by the downloads index instead.
        String url = API + "/search?limit=20&offset=" + offset
                + (query == null || query.isEmpty() ? "&index=downloads" : "&query=" + enc(query))
                + "&facets=" + enc("[" + join(facets) + "]");
        // HTTP errors reach the caller as IOException from get, while malformed JSON surfaces as
        // Gson's unchecked parse exception.
        JsonObject root = JsonParser.parseString(get(url)).getAsJsonObject();
        List<Hit> out = new ArrayList<>();
        for (JsonElement el : root.getAsJsonArray("hits")) {
            JsonObject o = el.getAsJsonObject();
            Hit h = new Hit();
            h.id = str(o, "project_id");
            h.title = str(o, "title");
            h.author = str(o, "author");
            h.description = str(o, "description");
            h.iconUrl = str(o, "icon_url");
            h.downloads = o.has("downloads") ? o.get("downloads").getAsLong() : 0;
            if (o.has("display_categories") && o.get("display_categories").isJsonArray()) {
                for (JsonElement c : o.getAsJsonArray("display_categories")) h.tags.add(c.getAsString());
            }
            // Hits without a project_id or title are dropped, so a page can hold fewer than 20
            // entries.
            if (h.id != null && h.title != null) out.add(h);
        }
        return out;
    }

    // ---------------- Latest version / file ----------------

    public static final class FileInfo {
        public String url, name, sha1, versionId, versionName, projectId;
        public long size;
        public List<String> requiredProjects = new ArrayList<>();
    }

    /** Última versión compatible del proyecto (primera que cuadre con MC/loader). */
    public static FileInfo latest(String projectId, String type, String mcVer, String loader)
            throws IOException {
        // For example, mcVer "1.20.1", type "mod" and loader "fabric" append
        // game_versions=%5B%221.20.1%22%5D&loaders=%5B%22fabric%22%5D. For non-mod types the
        // loader is ignored.
        StringBuilder url = new StringBuilder(API + "/project/" + enc(projectId) + "/version?");
        if (mcVer != null) url.append("game_versions=").append(enc("[\"" + mcVer + "\"]")).append('&');
        if (MOD.equals(type) && loader != null) url.append("loaders=").append(enc("[\"" + loader + "\"]"));
        JsonArray versions = JsonParser.parseString(get(url.toString())).getAsJsonArray();
        // The response order decides the result: the first version that fileOf can turn into a
        // FileInfo wins, and the method returns null when none qualify.
        for (JsonElement el : versions) {
            FileInfo fi = fileOf(el.getAsJsonObject());
            if (fi != null) return fi;
        }
        return null;
    }

    /**
     * Picks the first file flagged primary, or else the first file listed. Returns null when there
     * are no files, or when the chosen file lacks a URL or a usable name after safeName. A missing
     * hashes.sha1 leaves sha1 null, which makes download skip verification.
     */
    private static FileInfo fileOf(JsonObject v) {
        if (!v.has("files") || !v.get("files").isJsonArray()) return null;
        JsonObject best = null;
        for (JsonElement fe : v.getAsJsonArray("files")) {
            JsonObject f = fe.getAsJsonObject();
            if (best == null) best = f;
            if (f.has("primary") && f.get("primary").getAsBoolean()) {
                best = f;
                break;
            }
        }
        if (best == null) return null;
        FileInfo fi = new FileInfo();
        fi.url = str(best, "url");
        fi.name = safeName(str(best, "filename"));
        fi.size = best.has("size") ? best.get("size").getAsLong() : 0;
        fi.sha1 = best.has("hashes") && best.getAsJsonObject("hashes").has("sha1")
                ? best.getAsJsonObject("hashes").get("sha1").getAsString() : null;
        fi.versionId = str(v, "id");
        fi.versionName = str(v, "version_number");
        fi.projectId = str(v, "project_id");
        if (v.has("dependencies") && v.get("dependencies").isJsonArray()) {
            for (JsonElement de : v.getAsJsonArray("dependencies")) {
                JsonObject d = de.getAsJsonObject();
                // Only dependencies of type "required" that carry a project_id are collected;
                // optional and incompatible ones are ignored.
                if ("required".equals(str(d, "dependency_type")) && str(d, "project_id") != null) {
                    fi.requiredProjects.add(str(d, "project_id"));
                }
            }
        }
        return (fi.url != null && fi.name != null) ? fi : null;
    }

    // ---------------- Descarga verificada ----------------

    /** Descarga el archivo remoto verificando SHA-1. Throws IOException en fallo/mismatch. */
    public static File download(FileInfo fi, File destDir) throws IOException {
        if (!destDir.isDirectory() && !destDir.mkdirs()) throw new IOException("No se pudo crear " + destDir.getName());
        // Writing to name.part and renaming only at the end means a hash mismatch never replaces
        // an existing file of the same name.
        File temp = new File(destDir, fi.name + ".part");
        File dest = new File(destDir, fi.name);
        HttpURLConnection c = open(fi.url, "GET");
        try {
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                byte[] buf = new byte[64 * 1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    md.update(buf, 0, n);
                }
                out.flush();
                // The comparison ignores case because hex produces lowercase. On a mismatch the
                // partial file is deleted before throwing.
                if (fi.sha1 != null && !hex(md.digest()).equalsIgnoreCase(fi.sha1)) {
                    //noinspection ResultOfMethodCallIgnored
                    temp.delete();
                    throw new IOException("El archivo descargado no coincide con su huella (SHA-1).");
                }
            }
        } catch (NoSuchAlgorithmException e) {
            // Wrapped so callers only need to handle IOException.
            throw new IOException(e);
        } finally {
            c.disconnect();
        }
        // File.renameTo may fail when the target exists on some platforms, so the old file is
        // removed first. If that delete fails, the verified .part file is left where it is.
        if (dest.exists() && !dest.delete()) throw new IOException("No se pudo reemplazar " + dest.getName());
        if (!temp.renameTo(dest)) throw new IOException("No se pudo guardar " + dest.getName());
        return dest;
    }

    // ---------------- Actualizaciones (hash -> última versión compatible) ----------------

    /** Devuelve, para cada SHA-1, la info de archivo de la última versión compatible si difiere. */
    public static Map<String, FileInfo> updates(List<String> sha1s, String mcVer, String loader)
            throws IOException {
        // Null loader or mcVer still send an empty loaders or game_versions array rather than
        // omitting the field.
        JsonObject body = new JsonObject();
        JsonArray hashes = new JsonArray();
        for (String s : sha1s) hashes.add(s);
        body.add("hashes", hashes);
        body.addProperty("algorithm", "sha1");
        JsonArray loaders = new JsonArray();
        if (loader != null) loaders.add(loader);
        body.add("loaders", loaders);
        JsonArray gv = new JsonArray();
        if (mcVer != null) gv.add(mcVer);
        body.add("game_versions", gv);
        JsonObject res = JsonParser.parseString(post(API + "/version_files/update", body.toString())).getAsJsonObject();
        Map<String, FileInfo> out = new HashMap<>();
        // The response is keyed by the requested hash, and hashes Modrinth does not know are
        // simply absent. For example, if installed hash H maps to a latest version whose primary
        // file also hashes to H, no entry is added.
        for (Map.Entry<String, JsonElement> e : res.entrySet()) {
            FileInfo fi = fileOf(e.getValue().getAsJsonObject());
            // Sólo hay actualización si la última versión trae una huella distinta a la instalada.
            if (fi != null && fi.sha1 != null && !fi.sha1.equalsIgnoreCase(e.getKey())) out.put(e.getKey(), fi);
        }
        return out;
    }

    // ---------------- Identificación por hash (SHA-1 -> proyecto) ----------------

    /** Devuelve, para cada SHA-1 conocido por Modrinth, {nombre, iconUrl, projectId}. */
    public static Map<String, String[]> identify(List<String> sha1s) {
        // Any exception, whether network, HTTP status or JSON, is swallowed. Because out is only
        // filled in the final loop, a failure normally yields an empty map.
        Map<String, String[]> out = new HashMap<>();
        try {
            JsonObject body = new JsonObject();
            JsonArray hashes = new JsonArray();
            for (String s : sha1s) hashes.add(s);
            body.add("hashes", hashes);
            body.addProperty("algorithm", "sha1");
            JsonObject res = JsonParser.parseString(post(API + "/version_files", body.toString())).getAsJsonObject();
            // SHA-1 -> projectId según la versión identificada.
            Map<String, String> hashToProject = new HashMap<>();
            JsonArray neededProjects = new JsonArray();
            for (Map.Entry<String, JsonElement> e : res.entrySet()) {
                String pid = str(e.getValue().getAsJsonObject(), "project_id");
                if (pid == null) continue;
                hashToProject.put(e.getKey(), pid);
                // Several hashes can belong to the same project. The contains check, a linear
                // scan, keeps each ID once in the batch request.
                if (!neededProjects.contains(new JsonPrimitive(pid))) neededProjects.add(pid);
            }
            // Returning here avoids sending a batch request with an empty ids list.
            if (neededProjects.size() == 0) return out;
            // Una sola llamada batch resuelve título/icono de todos los proyectos.
            JsonArray projects = JsonParser.parseString(get(API + "/projects?ids=" + enc(neededProjects.toString())))
                    .getAsJsonArray();
            Map<String, String[]> projectInfo = new HashMap<>();
            for (JsonElement pe : projects) {
                JsonObject p = pe.getAsJsonObject();
                // Keyed by project id, with the array laid out as {title, iconUrl, id} to match
                // the identify contract.
                projectInfo.put(str(p, "id"), new String[]{str(p, "title"), str(p, "icon_url"), str(p, "id")});
            }
            // Hashes whose project was missing from the batch response are left out of the result.
            for (Map.Entry<String, String> he : hashToProject.entrySet()) {
                String[] info = projectInfo.get(he.getValue());
                if (info != null) out.put(he.getKey(), info);
            }
        } catch (Exception ignored) {
        }
        return out;
    }

    // ---------------- Resolución de título de proyecto (por ID) ----------------

    /** Resuelve el título de un proyecto por su ID. Devuelve null si falla la petición. */
    public static String title(String projectId) {
        // Returns null both on any failure and when the project has no string title.
        try {
            JsonObject o = JsonParser.parseString(get(API + "/project/" + enc(projectId))).getAsJsonObject();
            return str(o, "title");
        } catch (Exception ignored) {
            return null;
        }
    }

    // ---------------- HTTP base ----------------

    private static HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        // Connect timeout is 15 s and read timeout is 45 s. The read timeout also applies to each
        // read during download, not to the whole transfer.
        c.setConnectTimeout(15000);
        c.setReadTimeout(45000);
        c.setRequestProperty("User-Agent", UA);
        c.setRequestProperty("Accept", "application/json");
        return c;
    }

    private static String get(String url) throws IOException {
        HttpURLConnection c = open(url, "GET");
        try {
            return read(c);
        } finally {
            c.disconnect();
        }
    }

    private static String post(String url, String json) throws IOException {
        HttpURLConnection c = open(url, "POST");
        try {
            // setDoOutput must be set before getOutputStream. The body is fully written and closed
            // before read asks for the response code.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream os = c.getOutputStream()) {
                os.write(json.getBytes(StandardCharsets.UTF_8));
            }
            return read(c);
        } finally {
            c.disconnect();
        }
    }

    private static String read(HttpURLConnection c) throws IOException {
        // getResponseCode completes the request. A status of 400 or higher throws before any body
        // is read, so error payloads are never parsed.
        int code = c.getResponseCode();
        if (code >= 400) throw new IOException("Modrinth respondió " + code);
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[16 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            // The whole body is buffered in memory and decoded as UTF-8.
            return out.toString("UTF-8");
        }
    }

    /**
     * UTF-8 is always supported on Java, so the fallback that returns s unencoded is effectively
     * unreachable. Spaces become '+'.
     */
    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    private static String join(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) sb.append(i > 0 ? "," : "").append(list.get(i));
        return sb.toString();
    }

    /**
     * Returns null for an absent key, JSON null, or an object or array value. Numbers and booleans
     * come back as their string form.
     */
    private static String str(JsonObject o, String key) {
        return (o.has(key) && !o.get(key).isJsonNull() && o.get(key).isJsonPrimitive())
                ? o.get(key).getAsString() : null;
    }

    /**
     * Keeps only the text after the last '/', turns backslashes into '_', and rejects empty or
     * dot-leading names. For example, "mods/foo.jar" becomes "foo.jar", "a\b.jar" becomes
     * "a_b.jar", and ".x" becomes null.
     */
    private static String safeName(String name) {
        if (name == null) return null;
        name = name.substring(name.lastIndexOf('/') + 1).replace("\\", "_");
        return (name.isEmpty() || name.startsWith(".")) ? null : name;
    }

    public static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // Formatting a Byte with %02x uses its unsigned value, so -1 gives "ff" and 15 gives "0f".
        // A SHA-1 digest therefore yields 40 lowercase characters.
        for (byte b : bytes) sb.append(String.format(Locale.ROOT, "%02x", b));
        return sb.toString();
    }

    /**
     * Produces the same lowercase hex form that download verifies against, so its output can be
     * used directly as a key for updates and identify.
     */
    public static String sha1Of(File f) throws IOException {
        try (InputStream in = new FileInputStream(f)) {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) md.update(buf, 0, n);
            return hex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
