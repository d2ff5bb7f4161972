/*
 * Stand-in (stubs/services) for Stellar's web portal (modpack.launcher.example), the skin render
 * service (mc-heads.net) and the server status API (api.mcsrvstat.us), as Stellar's launcher calls
 * them. The portal: the launcher's manifest (computed from games.json "stellar": the server, the two
 * device tiers and their packs, each pack file, the controls file and the app's APK with their
 * sizes and SHA-256), the Discord login (auth/start sends the browser straight back to
 * stellarlauncher://auth with a one-time code; Discord itself is not rebuilt; auth/token gives a
 * token for the code when the verifier's SHA-256 is the challenge of the start), and the files,
 * which need a token of its own when the manifest asks for Discord. The skin service draws a body
 * picture for the name; the status API answers from games.json "servers".
 */
package stubs.services;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StubStellar {
    private static final String SITE = "https://modpack.launcher.example";
    private static final Gson GSON = new Gson();
    /** What a run changes in the manifest (requireDiscord, schema, app fields, ...), laid over the computed one. */
    public static final JsonObject MANIFEST_CHANGES = new JsonObject();
    /** False while the portal has no manifest published (it answers 404). */
    public static volatile boolean published = true;
    /** True while the portal is down (it answers 503 to everything). */
    public static volatile boolean down;
    private final JsonObject stellar;
    private final Map<String, JsonObject> servers;
    private final Map<String, String> challenges = new ConcurrentHashMap<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    StubStellar(JsonObject stellar, Map<String, JsonObject> servers) {
        this.stellar = stellar;
        this.servers = servers;
    }

    /** Answers a request to one of the three hosts. */
    void handle(HttpExchange exchange, String host, String path) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body = null;
        int code = 200;
        if (down && host.equals("modpack.launcher.example")) {
            code = 503;
        } else if (host.equals("mc-heads.net") && path.startsWith("/body/")) {
            String[] parts = path.split("/");
            body = body(parts[2], Integer.parseInt(parts[3]));
        } else if (host.equals("api.mcsrvstat.us") && path.startsWith("/3/")) {
            body = GSON.toJson(status(URLDecoder.decode(path.substring(3), StandardCharsets.UTF_8))).getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/api/app/manifest.json")) {
            body = published ? GSON.toJson(manifest()).getBytes(StandardCharsets.UTF_8) : null;
        } else if (path.equals("/api/app/auth/start")) {
            Map<String, String> params = form(query);
            String grant = StubServices.randomHex(16);
            challenges.put(grant, params.get("challenge"));
            exchange.getResponseHeaders().add("Location", "stellarlauncher://auth?code=" + grant + "&state=" + params.get("state"));
            code = 302;
        } else if (path.equals("/api/app/auth/token") && exchange.getRequestMethod().equals("POST")) {
            Map<String, String> params = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String challenge = params.get("code") == null ? null : challenges.remove(params.get("code"));
            String verifier = params.get("verifier");
            if (challenge != null && verifier != null
                    && challenge.equals(StubServices.digest(verifier.getBytes(StandardCharsets.UTF_8), "SHA-256"))) {
                JsonObject session = new JsonObject();
                session.addProperty("token", StubServices.randomHex(24));
                session.addProperty("name", stellar.get("discordName").getAsString());
                tokens.add(session.get("token").getAsString());
                body = GSON.toJson(session).getBytes(StandardCharsets.UTF_8);
            } else {
                code = 400;
            }
        } else {
            body = file(path);
            String bearer = exchange.getRequestHeaders().getFirst("Authorization");
            if (body != null && manifest().get("requireDiscord").getAsBoolean()
                    && (bearer == null || !tokens.contains(bearer.replaceFirst("^Bearer ", "")))) {
                body = null;
                code = 401;
            }
        }
        if (body == null && code == 200) code = 404;
        exchange.sendResponseHeaders(code, body == null ? -1 : body.length);
        if (body != null) exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static Map<String, String> form(String text) {
        Map<String, String> params = new HashMap<>();
        for (String pair : text == null ? new String[0] : text.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    /** The manifest: games.json's, each file with its address, size and hash, and the run's changes. */
    private JsonObject manifest() throws IOException {
        JsonObject manifest = stellar.deepCopy();
        manifest.remove("discordName");
        manifest.addProperty("schema", 1);
        manifest.addProperty("requireDiscord", false);
        for (Map.Entry<String, JsonElement> pack : manifest.getAsJsonObject("packs").entrySet()) {
            JsonArray files = new JsonArray();
            for (JsonElement path : pack.getValue().getAsJsonObject().getAsJsonArray("files")) {
                JsonObject file = described("/api/app/files/" + pack.getKey() + "/" + path.getAsString());
                file.addProperty("path", path.getAsString());
                files.add(file);
            }
            pack.getValue().getAsJsonObject().add("files", files);
        }
        manifest.add("controls", described("/api/app/controls.json"));
        JsonObject app = manifest.getAsJsonObject("app");
        for (Map.Entry<String, JsonElement> entry : described("/api/app/stellar-" + app.get("versionName").getAsString() + ".apk").entrySet()) {
            app.add(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, JsonElement> change : MANIFEST_CHANGES.entrySet()) {
            JsonElement now = manifest.get(change.getKey());
            if (now != null && now.isJsonObject() && change.getValue().isJsonObject()) {
                for (Map.Entry<String, JsonElement> field : change.getValue().getAsJsonObject().entrySet()) {
                    now.getAsJsonObject().add(field.getKey(), field.getValue());
                }
            } else {
                manifest.add(change.getKey(), change.getValue());
            }
        }
        return manifest;
    }

    private JsonObject described(String path) throws IOException {
        byte[] bytes = file(path);
        JsonObject file = new JsonObject();
        file.addProperty("url", SITE + path);
        file.addProperty("size", bytes.length);
        file.addProperty("sha256", StubServices.digest(bytes, "SHA-256"));
        return file;
    }

    /** A pack file (a mod jar, or a text naming itself), the controls file, or the APK; null for others. */
    private byte[] file(String path) throws IOException {
        if (path.equals("/api/app/controls.json")) {
            JsonObject control = new JsonObject();
            control.addProperty("name", "Jump");
            JsonArray keycodes = new JsonArray();
            for (int key : new int[] {32, 0, 0, 0}) keycodes.add(key);
            control.add("keycodes", keycodes);
            control.addProperty("dynamicX", "${right} - dp(16)");
            control.addProperty("dynamicY", "${bottom} - dp(16)");
            JsonObject layout = new JsonObject();
            layout.add("mControlDataList", new JsonArray());
            layout.getAsJsonArray("mControlDataList").add(control);
            return GSON.toJson(layout).getBytes(StandardCharsets.UTF_8);
        }
        String apk = "/api/app/stellar-" + stellar.getAsJsonObject("app").get("versionName").getAsString() + ".apk";
        if (path.equals(apk)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                ZipEntry entry = new ZipEntry("AndroidManifest.xml");
                entry.setTime(0);
                zip.putNextEntry(entry);
                zip.write(apk.getBytes(StandardCharsets.UTF_8));
            }
            return bytes.toByteArray();
        }
        String[] parts = path.split("/", 6);
        if (parts.length < 6 || !path.startsWith("/api/app/files/")) return null;
        JsonObject pack = stellar.getAsJsonObject("packs").getAsJsonObject(parts[4]);
        if (pack == null || !pack.getAsJsonArray("files").contains(new com.google.gson.JsonPrimitive(parts[5]))) return null;
        if (parts[5].endsWith(".jar")) {
            String id = parts[5].substring(parts[5].lastIndexOf('/') + 1).replaceAll("-[0-9].*", "");
            return StubServices.modJar("{\"schemaVersion\":1,\"id\":\"" + id + "\"}");
        }
        return (parts[4] + " " + parts[5] + "\n").getBytes(StandardCharsets.UTF_8);
    }

    /** A body picture for the name, as a PNG: a head and a body in the colour the name picks, on a clear ground. */
    private static byte[] body(String name, int size) throws IOException {
        int width = size / 2;
        int colour = name.hashCode() | 0xFF000000;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            pixels.write(0);
            for (int x = 0; x < width; x++) {
                boolean figure = y >= size / 4 || (x >= size / 8 && x < size * 3 / 8);
                int argb = figure ? colour : 0;
                pixels.write(argb >> 16);
                pixels.write(argb >> 8);
                pixels.write(argb);
                pixels.write(argb >>> 24);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteBuffer header = ByteBuffer.allocate(13).putInt(width).putInt(size).put((byte) 8).put((byte) 6);
        chunk(png, "IHDR", header.array());
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(compressed)) {
            pixels.writeTo(deflater);
        }
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(typeBytes);
        png.write(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** The status of a server in games.json (the port aside), or offline. */
    private JsonObject status(String address) {
        JsonObject server = servers.get(address.replaceAll(":\\d+$", ""));
        JsonObject status = new JsonObject();
        status.addProperty("online", server != null);
        if (server == null) return status;
        JsonObject players = new JsonObject();
        players.addProperty("online", server.getAsJsonArray("players").size());
        players.addProperty("max", server.get("max").getAsInt());
        status.add("players", players);
        if (server.has("version")) status.addProperty("version", server.get("version").getAsString());
        return status;
    }
}
