/*
 * Stand-in (stubs/services) for the Galravo app's web service (launcher.example): its catalog of
 * builds (library/catalog.json, with a detached Ed25519 signature, catalog.json.sig, only while
 * `signingKey` is set: a key of the stand-in's or a test's own, never one the app trusts) and its
 * CurseForge proxy (api/cf/search: modpacks whose name or summary holds q, 20 a page). Both are
 * answered from games.json's "galravo" part.
 */
package stubs.services;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.Signature;
import java.util.Base64;
import java.util.Locale;

public final class StubGalravo {
    /** Signs the catalog when set; the app trusts no key of the stand-in. */
    public static volatile KeyPair signingKey;
    private static final Gson GSON = new Gson();
    private final JsonObject data;

    StubGalravo(JsonObject data) {
        this.data = data;
    }

    void handle(HttpExchange exchange, String path) throws IOException {
        byte[] body;
        try {
            body = answer(path, exchange.getRequestURI().getRawQuery());
        } catch (Exception e) {
            body = null;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    private byte[] answer(String path, String query) throws Exception {
        byte[] catalog = catalog();
        switch (path) {
            case "/library/catalog.json":
                return catalog;
            case "/library/catalog.json.sig":
                KeyPair key = signingKey;
                if (key == null) return null;
                Signature signer = Signature.getInstance("Ed25519");
                signer.initSign(key.getPrivate());
                signer.update(catalog);
                return Base64.getEncoder().encode(signer.sign());
            case "/api/cf/search":
                return GSON.toJson(search(query)).getBytes(StandardCharsets.UTF_8);
            default:
                return null;
        }
    }

    private byte[] catalog() {
        JsonObject catalog = new JsonObject();
        catalog.add("packs", data.getAsJsonArray("catalog"));
        return GSON.toJson(catalog).getBytes(StandardCharsets.UTF_8);
    }

    private JsonObject search(String query) {
        String q = "";
        int page = 0;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            String value = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
            if (kv[0].equals("q")) q = value.toLowerCase(Locale.ROOT);
            if (kv[0].equals("page")) page = Integer.parseInt(value);
        }
        JsonArray found = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("curseforge")) {
            JsonObject pack = element.getAsJsonObject();
            String text = (pack.get("name").getAsString() + " " + pack.get("summary").getAsString()).toLowerCase(Locale.ROOT);
            if (text.contains(q)) found.add(pack);
        }
        JsonArray items = new JsonArray();
        for (int i = page * 20; i < Math.min(found.size(), page * 20 + 20); i++) items.add(found.get(i));
        JsonObject result = new JsonObject();
        result.add("items", items);
        return result;
    }
}
