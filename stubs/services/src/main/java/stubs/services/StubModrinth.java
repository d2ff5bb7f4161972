/*
 * Stand-in (stubs/services) for Modrinth's API (api.modrinth.com/v2) and its CDN (cdn.modrinth.com)
 * as Minecsay's mod browser and the base's modpack screens call them: search by words and facets, a
 * project, its versions for a loader and game version, a version, versions by file hash, and each
 * version's file: a mod's jar (a fabric.mod.json with the project's name), a modpack's .mrpack (its
 * index naming the mods it includes, with their addresses and hashes, and one file of overrides).
 * Projects and versions come from games.json (a search hit names the game versions of its versions);
 * sizes and hashes are computed from the files. A test switch, the system property
 * stubs.modrinth.copies=N (which every class loader of a run sees): the search also lists each
 * modpack N more times, numbered after it ("Pocket Pack 2", ...), as a search that finds many packs
 * pages them; the copies are only listed.
 */
package stubs.services;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class StubModrinth {
    private static final Gson GSON = new Gson();
    private final List<JsonObject> projects;

    StubModrinth(List<JsonObject> projects) {
        this.projects = projects;
    }

    /** The answer to a request to either host, or null for what Modrinth does not have. */
    byte[] answer(String host, String path, String query, InputStream body) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String[] parts = path.substring(1).split("/");
        Object answer = null;
        if (host.equals("cdn.modrinth.com")) {
            JsonObject version = parts.length == 5 ? version(parts[3]) : null;
            return version != null && parts[4].equals(filename(version)) ? file(version) : null;
        } else if (path.equals("/v2/search")) {
            // Search ranking and sorting are not imitated: an index parameter is ignored and hits
            // come in games.json order, while Modrinth ranks them by relevance or by the index
            // asked; limit also has no cap here, where Modrinth's stops at 100.
            answer = search(params.getOrDefault("query", ""), GSON.fromJson(params.getOrDefault("facets", "[]"), JsonArray.class),
                    Integer.parseInt(params.getOrDefault("offset", "0")), Integer.parseInt(params.getOrDefault("limit", "10")));
        } else if (path.equals("/v2/version_files")) {
            // The request's algorithm field is ignored and hashes are always matched as SHA-1,
            // while Modrinth also matches SHA-512 hashes when the request names that algorithm.
            answer = byHashes(GSON.fromJson(new InputStreamReader(body, StandardCharsets.UTF_8), JsonObject.class));
        } else if (path.equals("/v2/version_files/update")) {
            answer = updates(GSON.fromJson(new InputStreamReader(body, StandardCharsets.UTF_8), JsonObject.class));
        } else if (path.equals("/v2/projects")) {
            JsonArray found = new JsonArray();
            for (JsonElement id : GSON.fromJson(params.get("ids"), JsonArray.class)) {
                if (find(id.getAsString()) != null) found.add(project(id.getAsString()));
            }
            answer = found;
        } else if (parts.length == 3 && parts[1].equals("project")) {
            answer = project(parts[2]);
        } else if (parts.length == 4 && parts[1].equals("project") && parts[3].equals("version") && find(parts[2]) != null) {
            // Versions come back in games.json order, not newest first as Modrinth lists a
            // project's versions.
            answer = versions(find(parts[2]), GSON.fromJson(params.get("loaders"), JsonArray.class),
                    GSON.fromJson(params.get("game_versions"), JsonArray.class));
        } else if (parts.length == 3 && parts[1].equals("version")) {
            answer = version(parts[2]);
        }
        return answer == null ? null : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
    }

    /** The page (offset, limit) of the hits whose words hold the query and which meet a choice of every facet. */
    private JsonObject search(String query, JsonArray facets, int offset, int limit) throws IOException {
        JsonArray hits = new JsonArray();
        int found = 0;
        List<JsonObject> listed = new java.util.ArrayList<>(projects);
        for (JsonObject project : projects) {
            for (int n = 2; type(project).equals("modpack") && n <= Integer.getInteger("stubs.modrinth.copies", 0) + 1; n++) {
                JsonObject copy = project.deepCopy();
                copy.addProperty("id", project.get("id").getAsString() + "-" + n);
                copy.addProperty("title", project.get("title").getAsString() + " " + n);
                listed.add(copy);
            }
        }
        for (JsonObject project : listed) {
            String words = (project.get("title").getAsString() + " " + project.get("description").getAsString()).toLowerCase(Locale.ROOT);
            // The query has to appear as one plain substring of the lower-cased title and
            // description, unlike Modrinth's full-text search, which matches words on their own
            // and ranks the results.
            boolean fits = words.contains(query.toLowerCase(Locale.ROOT));
            for (JsonElement facet : facets) {
                boolean any = false;
                for (JsonElement choice : facet.getAsJsonArray()) {
                    String[] rule = choice.getAsString().split(":", 2);
                    if (rule[0].equals("versions")) any |= !versions(project, null, one(rule[1])).isEmpty();
                    // Modrinth counts a project's loaders among its categories.
                    if (rule[0].equals("categories")) any |= project.has("categories") && project.getAsJsonArray("categories").contains(one(rule[1]).get(0))
                            || !versions(project, one(rule[1]), null).isEmpty();
                    if (rule[0].equals("project_type")) any |= rule[1].equals(type(project));
                }
                fits &= any;
            }
            if (!fits || found++ < offset || hits.size() >= limit) continue;
            JsonObject hit = new JsonObject();
            hit.addProperty("project_id", project.get("id").getAsString());
            hit.addProperty("title", project.get("title").getAsString());
            hit.addProperty("description", project.get("description").getAsString());
            JsonArray games = new JsonArray();
            for (JsonElement version : project.getAsJsonArray("versions")) {
                for (JsonElement game : version.getAsJsonObject().getAsJsonArray("game_versions")) if (!games.contains(game)) games.add(game);
            }
            hit.add("versions", games);
            hits.add(hit);
        }
        // The answer holds only hits, while Modrinth's search answer also gives offset, limit and
        // total_hits, so a client cannot learn from this one how many results there are in all.
        JsonObject result = new JsonObject();
        result.add("hits", hits);
        return result;
    }

    /** The ids of the projects with a version for that game and loader, less those known. */
    JsonArray fitting(String game, String loader, JsonArray known) throws IOException {
        JsonArray ids = new JsonArray();
        for (JsonObject project : projects) {
            if (type(project).equals("mod") && !known.contains(project.get("id")) && !versions(project, one(loader), one(game)).isEmpty()) {
                ids.add(project.get("id"));
            }
        }
        return ids;
    }

    private static JsonArray one(String value) {
        JsonArray array = new JsonArray();
        array.add(value);
        return array;
    }

    private JsonObject find(String idOrSlug) {
        for (JsonObject project : projects) {
            if (project.get("id").getAsString().equals(idOrSlug) || project.get("slug").getAsString().equals(idOrSlug)) return project;
        }
        return null;
    }

    private JsonObject project(String idOrSlug) {
        if (find(idOrSlug) == null) return null;
        JsonObject answer = find(idOrSlug).deepCopy();
        answer.remove("versions");
        answer.addProperty("project_type", type(answer));
        return answer;
    }

    private static String type(JsonObject project) {
        return project.has("project_type") ? project.get("project_type").getAsString() : "mod";
    }

    /** The project's versions for any of the loaders and game versions asked (null asks for any). */
    private JsonArray versions(JsonObject project, JsonArray loaders, JsonArray games) throws IOException {
        JsonArray answer = new JsonArray();
        for (JsonElement version : project.getAsJsonArray("versions")) {
            JsonObject full = version(version.getAsJsonObject().get("id").getAsString());
            if ((loaders == null || overlaps(full.getAsJsonArray("loaders"), loaders))
                    && (games == null || overlaps(full.getAsJsonArray("game_versions"), games))) answer.add(full);
        }
        return answer;
    }

    private static boolean overlaps(JsonArray have, JsonArray asked) {
        for (JsonElement value : asked) {
            if (have.contains(value)) return true;
        }
        return false;
    }

    /** A version as the API gives it, with its jar's address, size and hashes. */
    private JsonObject version(String id) throws IOException {
        for (JsonObject project : projects) {
            for (JsonElement listed : project.getAsJsonArray("versions")) {
                if (!listed.getAsJsonObject().get("id").getAsString().equals(id)) continue;
                JsonObject version = listed.getAsJsonObject().deepCopy();
                version.addProperty("project_id", project.get("id").getAsString());
                version.addProperty("title", project.get("title").getAsString());
                if (!version.has("dependencies")) version.add("dependencies", new JsonArray());
                if (!version.has("version_type")) version.addProperty("version_type", "release");
                if (!version.has("version_number")) version.addProperty("version_number", id);
                version.addProperty("project_type", type(project));
                byte[] jar = file(version);
                JsonObject hashes = new JsonObject();
                hashes.addProperty("sha1", StubServices.digest(jar, "SHA-1"));
                hashes.addProperty("sha512", StubServices.digest(jar, "SHA-512"));
                JsonObject file = new JsonObject();
                file.addProperty("url", "https://cdn.modrinth.com/data/" + project.get("id").getAsString() + "/versions/" + id + "/" + filename(version));
                file.addProperty("filename", filename(version));
                file.addProperty("primary", true);
                file.addProperty("size", jar.length);
                file.add("hashes", hashes);
                JsonArray files = new JsonArray();
                files.add(file);
                version.add("files", files);
                version.remove("title");
                version.remove("project_type");
                return version;
            }
        }
        return null;
    }

    /** The versions whose jars have the given hashes, by hash. */
    private JsonObject byHashes(JsonObject request) throws IOException {
        JsonObject answer = new JsonObject();
        for (JsonObject project : projects) {
            for (JsonElement listed : project.getAsJsonArray("versions")) {
                JsonObject version = version(listed.getAsJsonObject().get("id").getAsString());
                String sha1 = version.getAsJsonArray("files").get(0).getAsJsonObject().getAsJsonObject("hashes").get("sha1").getAsString();
                if (request.getAsJsonArray("hashes").contains(new com.google.gson.JsonPrimitive(sha1))) answer.add(sha1, version);
            }
        }
        return answer;
    }

    /** For each hash, the newest version of its project for the loaders and game versions asked. */
    private JsonObject updates(JsonObject request) throws IOException {
        JsonObject answer = new JsonObject();
        for (java.util.Map.Entry<String, JsonElement> known : byHashes(request).entrySet()) {
            JsonArray newer = versions(find(known.getValue().getAsJsonObject().get("project_id").getAsString()),
                    request.getAsJsonArray("loaders"), request.getAsJsonArray("game_versions"));
            // The first fitting version in games.json order is returned, while Modrinth returns
            // the newest one by publication date.
            if (newer.size() > 0) answer.add(known.getKey(), newer.get(0));
        }
        return answer;
    }

    private String filename(JsonObject version) {
        String project = version.get("project_id").getAsString();
        return project.toLowerCase(Locale.ROOT) + "-" + version.get("id").getAsString()
                + (type(find(project)).equals("modpack") ? ".mrpack" : type(find(project)).equals("mod") ? ".jar" : ".zip");
    }

    /** A modpack's .mrpack, or a mod's jar. */
    private byte[] file(JsonObject version) throws IOException {
        if (!type(find(version.get("project_id").getAsString())).equals("modpack")) return jar(version);
        JsonArray files = new JsonArray();
        for (JsonElement included : version.getAsJsonArray("includes")) {
            JsonObject mod = version(included.getAsString()).getAsJsonArray("files").get(0).getAsJsonObject();
            JsonObject file = new JsonObject();
            file.addProperty("path", "mods/" + mod.get("filename").getAsString());
            file.add("hashes", mod.get("hashes"));
            JsonArray downloads = new JsonArray();
            downloads.add(mod.get("url"));
            file.add("downloads", downloads);
            file.add("fileSize", mod.get("size"));
            files.add(file);
        }
        JsonObject index = new JsonObject();
        index.addProperty("formatVersion", 1);
        index.addProperty("game", "minecraft");
        index.addProperty("versionId", version.get("id").getAsString());
        index.addProperty("name", project(version.get("project_id").getAsString()).get("title").getAsString());
        index.add("files", files);
        index.add("dependencies", version.get("pack_dependencies"));
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            String[][] entries = {{"modrinth.index.json", GSON.toJson(index)}, {"overrides/options.txt", "renderDistance:8\n"}};
            for (String[] entry : entries) {
                java.util.zip.ZipEntry zipEntry = new java.util.zip.ZipEntry(entry[0]);
                zipEntry.setTime(0);
                zip.putNextEntry(zipEntry);
                zip.write(entry[1].getBytes(StandardCharsets.UTF_8));
            }
        }
        return bytes.toByteArray();
    }

    private byte[] jar(JsonObject version) throws IOException {
        String title = version.has("title") ? version.get("title").getAsString() : project(version.get("project_id").getAsString()).get("title").getAsString();
        JsonObject meta = new JsonObject();
        meta.addProperty("id", version.get("project_id").getAsString().toLowerCase(Locale.ROOT));
        meta.addProperty("name", title);
        meta.addProperty("version", version.get("id").getAsString());
        return StubServices.modJar(GSON.toJson(meta));
    }
}
