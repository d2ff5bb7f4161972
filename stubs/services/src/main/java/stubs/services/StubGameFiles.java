/*
 * Stand-in (stubs/services) for the game's files as the Galravo app fetches them: Mojang's asset
 * host (resources.download.minecraft.net: the objects of each version's asset index, which
 * StubServices hands out beside the version's JSON), CurseForge as the launcher's proxy tells of it
 * (launcher.example/api/cf/mod/<id>, cf/files?ids=, cf/mods?ids=: the packs of games.json
 * "galravo" "curseforge" and "cfPacks", a file for each of their latest versions, and the mods of
 * "cfMods") and CurseForge's file hosts (edge.forgecdn.net, mediafilez.forgecdn.net: each pack's
 * zip, its manifest.json naming its game, loader and mods, and its overrides; each mod's jar), and
 * the app's download mirror (game.example/mirror/<host>/<path>: what that host answers, marked with
 * X-Galravo-Mirror). Any of these hosts answers a Range from its start to the end. Test switches,
 * kept in system properties (every class loader of a run sees them): `corrupt` serves wrong bytes
 * for a path's end, on the hosts and the mirror; `down` makes the host (not the mirror) answer 503
 * for it; `moved` makes the host redirect it to another address.
 */
package stubs.services;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StubGameFiles {
    private static final Gson GSON = new Gson();
    /** The objects of every version's asset index. */
    private static final String[] ASSETS = {"icons/icon_16x16.png", "minecraft/lang/ru_ru.json", "minecraft/sounds/ambient/cave/cave1.ogg"};
    private static StubServices.Games games;

    StubGameFiles(StubServices.Games games) {
        StubGameFiles.games = games;
    }

    /** From now on the hosts and the mirror serve wrong bytes for paths ending in [pathEnd] (null: none). */
    public static void corrupt(String pathEnd) {
        set("stubs.files.corrupt", pathEnd);
    }

    /** From now on the hosts (not the mirror) answer 503 for paths ending in [pathEnd] (null: none). */
    public static void down(String pathEnd) {
        set("stubs.files.down", pathEnd);
    }

    /** From now on the hosts redirect paths ending in [pathEnd] to [url] (null: none). */
    public static void moved(String pathEnd, String url) {
        set("stubs.files.moved", pathEnd == null ? null : pathEnd + " " + url);
    }

    private static void set(String property, String value) {
        if (value == null) System.clearProperty(property);
        else System.setProperty(property, value);
    }

    private static boolean matches(String property, String path) {
        String value = System.getProperty(property);
        return value != null && path.endsWith(value.split(" ")[0]);
    }

    /** Answers a request the switches `down` and `moved` take over; false when they do not. */
    static boolean handled(HttpExchange exchange, String path) throws IOException {
        if (matches("stubs.files.down", path)) {
            exchange.sendResponseHeaders(503, -1);
        } else if (matches("stubs.files.moved", path)) {
            exchange.getResponseHeaders().set("Location", System.getProperty("stubs.files.moved").split(" ")[1]);
            exchange.sendResponseHeaders(302, -1);
        } else {
            return false;
        }
        exchange.close();
        return true;
    }

    /** Sends [body], altered under `corrupt`, whole or from the start of a Range. */
    static void send(HttpExchange exchange, String path, byte[] body) throws IOException {
        if (matches("stubs.files.corrupt", path) && body.length > 0) {
            body = body.clone();
            body[body.length - 1] ^= 1;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        long start = range != null && range.matches("bytes=\\d+-") ? Long.parseLong(range.substring(6, range.length() - 1)) : -1;
        boolean head = exchange.getRequestMethod().equals("HEAD");
        if (start >= body.length) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
            exchange.sendResponseHeaders(416, -1);
        } else if (start >= 0) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (body.length - 1) + "/" + body.length);
            exchange.sendResponseHeaders(206, head ? -1 : body.length - start);
            if (!head) exchange.getResponseBody().write(body, (int) start, (int) (body.length - start));
        } else {
            exchange.sendResponseHeaders(200, head ? -1 : body.length);
            if (!head) exchange.getResponseBody().write(body);
        }
    }

    /** A version's asset index: each object's hash and size. */
    static JsonObject assetIndex(String game) {
        JsonObject objects = new JsonObject();
        for (String name : ASSETS) {
            JsonObject object = new JsonObject();
            object.addProperty("hash", StubServices.digest(asset(game, name), "SHA-1"));
            object.addProperty("size", asset(game, name).length);
            objects.add(name, object);
        }
        JsonObject index = new JsonObject();
        index.add("objects", objects);
        return index;
    }

    private static byte[] asset(String game, String name) {
        return ("asset " + name + " of Minecraft " + game + "\n").getBytes(StandardCharsets.UTF_8);
    }

    /** An asset object by its /<xx>/<hash> path, or a CurseForge file by its /files/<a>/<b>/<name>. */
    byte[] answer(String host, String path) throws IOException {
        String[] parts = path.substring(1).split("/");
        if (host.equals("resources.download.minecraft.net")) {
            for (JsonObject game : games.minecraft) {
                for (String name : ASSETS) {
                    byte[] bytes = asset(game.get("id").getAsString(), name);
                    if (parts.length == 2 && path.equals("/" + parts[1].substring(0, 2) + "/" + StubServices.digest(bytes, "SHA-1"))) return bytes;
                }
            }
            return null;
        }
        if (parts.length != 4 || !parts[0].equals("files")) return null;
        for (JsonObject file : files()) {
            if (url(file).endsWith(path)) return bytes(file);
        }
        return null;
    }

    /** The launcher's CurseForge proxy: cf/mod/<id>, cf/files?ids=, cf/mods?ids= (null: not one of these). */
    static byte[] curseForge(JsonObject galravo, String path, String query) throws IOException {
        JsonObject answer = new JsonObject();
        List<String> ids = query != null && query.startsWith("ids=") ? List.of(query.substring(4).split(",")) : List.of();
        if (path.startsWith("/api/cf/mod/")) {
            JsonObject pack = pack(Long.parseLong(path.substring(12)));
            if (pack == null) return null;
            JsonArray files = new JsonArray();
            for (JsonObject file : files()) {
                if (file.get("modId").equals(pack.get("id"))) files.add(view(file));
            }
            JsonObject mod = new JsonObject();
            for (String key : new String[] {"id", "slug", "name", "summary"}) mod.add(key, pack.get(key));
            mod.addProperty("classId", pack.has("classId") ? pack.get("classId").getAsLong() : 4471);
            if (!files.isEmpty()) mod.add("mainFileId", files.get(0).getAsJsonObject().get("id"));
            answer.add("mod", mod);
            answer.add("files", files);
        } else if (path.equals("/api/cf/files")) {
            JsonArray found = new JsonArray();
            for (JsonObject file : files()) {
                if (ids.contains(file.get("id").getAsString())) found.add(view(file));
            }
            answer.add("files", found);
        } else if (path.equals("/api/cf/mods")) {
            JsonArray found = new JsonArray();
            for (JsonElement element : galravo.getAsJsonArray("cfMods")) {
                JsonObject mod = element.getAsJsonObject();
                if (!ids.contains(mod.get("id").getAsString())) continue;
                JsonObject view = new JsonObject();
                for (String key : new String[] {"id", "name", "classId"}) view.add(key, mod.get(key));
                view.addProperty("url", "https://www.curseforge.com/minecraft/mc-mods/" + mod.get("slug").getAsString());
                found.add(view);
            }
            answer.add("mods", found);
        } else {
            return null;
        }
        return GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
    }

    /** The pack of that id among the proxy's search list and the packs it knows only by id. */
    private static JsonObject pack(long id) {
        for (JsonObject pack : packs()) {
            if (pack.get("id").getAsLong() == id) return pack;
        }
        return null;
    }

    private static List<JsonObject> packs() {
        List<JsonObject> packs = new ArrayList<>();
        for (String key : new String[] {"curseforge", "cfPacks"}) {
            for (JsonElement pack : games.galravo.getAsJsonArray(key)) packs.add(pack.getAsJsonObject());
        }
        return packs;
    }

    /**
     * Every file CurseForge has here: for a pack, one of each of its latest versions (id =
     * pack id * 100 + its place, from 1), for a mod of "cfMods" one (id = mod id * 100 + 1).
     */
    private static List<JsonObject> files() {
        List<JsonObject> files = new ArrayList<>();
        for (JsonObject pack : packs()) {
            JsonArray latest = pack.getAsJsonArray("latest");
            for (int i = 0; i < latest.size(); i++) {
                JsonObject version = latest.get(i).getAsJsonObject();
                JsonObject file = new JsonObject();
                file.addProperty("id", pack.get("id").getAsLong() * 100 + i + 1);
                file.add("modId", pack.get("id"));
                file.addProperty("fileName", pack.get("slug").getAsString() + "-" + version.get("gameVersion").getAsString()
                        + "-" + version.get("loader").getAsString().toLowerCase(Locale.ROOT) + ".zip");
                file.add("gameVersion", version.get("gameVersion"));
                file.add("loader", version.get("loader"));
                file.addProperty("distributed", !pack.has("allowDistribution") || pack.get("allowDistribution").getAsBoolean());
                files.add(file);
            }
        }
        for (JsonElement element : games.galravo.getAsJsonArray("cfMods")) {
            JsonObject mod = element.getAsJsonObject();
            JsonObject file = new JsonObject();
            file.addProperty("id", mod.get("id").getAsLong() * 100 + 1);
            file.add("modId", mod.get("id"));
            file.addProperty("fileName", mod.get("slug").getAsString() + "-1.0." + (mod.get("classId").getAsInt() == 6 ? "jar" : "zip"));
            file.addProperty("distributed", true);
            files.add(file);
        }
        return files;
    }

    private static String url(JsonObject file) {
        long id = file.get("id").getAsLong();
        return "https://edge.forgecdn.net/files/" + id / 1000 + "/" + id % 1000 + "/" + file.get("fileName").getAsString();
    }

    /** A file as the proxy tells of it: its address (none when the author allows no other launcher), SHA-1 and size. */
    private static JsonObject view(JsonObject file) throws IOException {
        byte[] bytes = bytes(file);
        JsonObject view = new JsonObject();
        for (String key : new String[] {"id", "modId", "fileName"}) view.add(key, file.get(key));
        view.add("name", file.get("fileName"));
        view.add("downloadUrl", file.get("distributed").getAsBoolean() ? new com.google.gson.JsonPrimitive(url(file)) : JsonNull.INSTANCE);
        view.addProperty("sha1", StubServices.digest(bytes, "SHA-1"));
        view.addProperty("size", bytes.length);
        view.addProperty("serverPack", false);
        if (file.has("loader")) {
            JsonArray loaders = new JsonArray();
            loaders.add(file.get("loader"));
            view.add("loaders", loaders);
            JsonArray gameVersions = new JsonArray();
            gameVersions.add(file.get("gameVersion"));
            view.add("gameVersions", gameVersions);
        }
        return view;
    }

    /** A mod's jar (its fabric.mod.json), or a pack's zip: manifest.json and its overrides. */
    private static byte[] bytes(JsonObject file) throws IOException {
        if (!file.has("loader")) {
            return StubServices.modJar("{\"schemaVersion\":1,\"id\":\"" + file.get("fileName").getAsString().replaceAll("-1\\.0\\..*", "") + "\"}");
        }
        String game = file.get("gameVersion").getAsString();
        String loader = file.get("loader").getAsString().toLowerCase(Locale.ROOT);
        JsonObject pack = pack(file.get("modId").getAsLong());
        List<String> loaderVersions = switch (loader) {
            case "fabric" -> games.fabricLoader;
            case "quilt" -> games.quiltLoader;
            case "forge" -> games.forge.getOrDefault(game, List.of("0.0.0"));
            default -> games.neoforge.getOrDefault(game, List.of("0.0.0"));
        };
        JsonObject modLoader = new JsonObject();
        modLoader.addProperty("id", loader + "-" + loaderVersions.get(0));
        modLoader.addProperty("primary", true);
        JsonArray modLoaders = new JsonArray();
        modLoaders.add(modLoader);
        JsonObject minecraft = new JsonObject();
        minecraft.addProperty("version", game);
        minecraft.add("modLoaders", modLoaders);
        JsonArray mods = new JsonArray();
        for (JsonElement element : games.galravo.getAsJsonArray("cfMods")) {
            JsonObject mod = element.getAsJsonObject();
            if (!mod.getAsJsonArray("packs").contains(pack.get("id"))) continue;
            JsonObject entry = new JsonObject();
            entry.add("projectID", mod.get("id"));
            entry.addProperty("fileID", mod.get("id").getAsLong() * 100 + 1);
            entry.addProperty("required", true);
            mods.add(entry);
        }
        JsonObject manifest = new JsonObject();
        manifest.addProperty("manifestType", "minecraftModpack");
        manifest.addProperty("manifestVersion", 1);
        manifest.add("name", pack.get("name"));
        manifest.addProperty("version", "1.0");
        manifest.add("minecraft", minecraft);
        manifest.add("files", mods);
        manifest.addProperty("overrides", "overrides");
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            String[][] entries = {{"manifest.json", GSON.toJson(manifest)}, {"overrides/options.txt", "renderDistance:12\nlang:ru_ru\n"},
                    {"overrides/config/" + pack.get("slug").getAsString() + ".json", "{\"pack\":" + pack.get("id") + "}\n"}};
            for (String[] entry : entries) {
                ZipEntry zipEntry = new ZipEntry(entry[0]);
                zipEntry.setTime(0);
                out.putNextEntry(zipEntry);
                out.write(entry[1].getBytes(StandardCharsets.UTF_8));
            }
        }
        return zip.toByteArray();
    }
}
