/*
 * Stand-in (stubs/services) for the Galravo app's web service: on launcher.example its catalog of
 * builds (library/catalog.json, with a detached Ed25519 signature, catalog.json.sig, only while
 * `signWith` has set a key: a key of the stand-in's or a test's own, never one the app trusts), its
 * CurseForge proxy (api/cf/search: modpacks whose name or summary holds q, 20 a page) and the
 * sign-in with login and password (api/auth/login: a token for the account, 401 for a wrong
 * password, 429 with Retry-After after five wrong ones); the device-code sign-in (a code from
 * launcher-site.example/api/device/start, approved on the site by a signed-in player through
 * api/device/approve, polled at play.example/api/device/poll); and the API the token opens
 * (launcher-api.example/api/profile). Accounts, catalog and packs are games.json's "galravo" part.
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
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.io.InputStreamReader;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StubGalravo {
    /**
     * Signs the catalog with [key] from now on (null: no signature); the app trusts no key of the
     * stand-in. Kept in a system property, which every class loader of a test run sees.
     */
    public static void signWith(KeyPair key) {
        if (key == null) System.clearProperty("stubs.galravo.signingKey");
        else System.setProperty("stubs.galravo.signingKey", Base64.getEncoder().encodeToString(key.getPrivate().getEncoded()));
    }
    private static final Gson GSON = new Gson();
    private final JsonObject data;
    private final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    private final Map<String, Integer> wrongTries = new ConcurrentHashMap<>();
    /** Device codes by device id: the code, and the account once approved. */
    private final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    StubGalravo(JsonObject data) {
        this.data = data;
    }

    void handle(HttpExchange exchange, String host, String path) throws IOException {
        if (!host.equals("launcher.example") || path.equals("/api/auth/login")) {
            account(exchange, host, path);
            return;
        }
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

    /** The sign-ins and the API the token opens: JSON in, JSON out, errors as {"error": ...}. */
    private void account(HttpExchange exchange, String host, String path) throws IOException {
        JsonObject request = exchange.getRequestMethod().equals("GET") ? new JsonObject()
                : GSON.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        String bearer = exchange.getRequestHeaders().getFirst("Authorization");
        JsonObject signedIn = bearer != null && bearer.startsWith("Bearer ") ? tokens.get(bearer.substring(7)) : null;
        JsonObject answer = new JsonObject();
        int status = 200;
        switch (host + path) {
            case "launcher.example/api/auth/login": {
                String login = request.get("login").getAsString();
                JsonObject account = account("login", login);
                if (wrongTries.getOrDefault(login, 0) >= 5) {
                    status = 429;
                    exchange.getResponseHeaders().set("Retry-After", "60");
                    answer.addProperty("error", "Слишком много попыток. Подожди минуту.");
                } else if (account == null || !account.get("password").getAsString().equals(request.get("password").getAsString())) {
                    wrongTries.merge(login, 1, Integer::sum);
                    status = 401;
                    answer.addProperty("error", "Неверный логин или пароль.");
                } else {
                    answer = signIn(account);
                }
                break;
            }
            case "launcher-site.example/api/device/start": {
                String code = String.format("%04X-%04X", random.nextInt(0x10000), random.nextInt(0x10000));
                String device = new java.math.BigInteger(128, random).toString(16);
                JsonObject pending = new JsonObject();
                pending.addProperty("code", code);
                devices.put(device, pending);
                answer.addProperty("code", code);
                answer.addProperty("device", device);
                answer.addProperty("interval", 5);
                break;
            }
            case "launcher-site.example/api/device/approve": {
                JsonObject pending = devices.values().stream()
                        .filter(d -> d.get("code").getAsString().equals(request.get("code").getAsString())).findFirst().orElse(null);
                if (signedIn == null) {
                    status = 401;
                    answer.addProperty("error", "Войди на сайте.");
                } else if (pending == null) {
                    status = 404;
                    answer.addProperty("error", "Нет такого кода.");
                } else {
                    pending.addProperty("account", signedIn.get("id").getAsString());
                }
                break;
            }
            case "play.example/api/device/poll": {
                JsonObject pending = devices.get(request.get("device").getAsString());
                if (pending == null) {
                    status = 410;
                    answer.addProperty("error", "Код устарел.");
                } else if (!pending.has("account")) {
                    answer.addProperty("status", "pending");
                } else {
                    devices.remove(request.get("device").getAsString());
                    answer = signIn(account("id", pending.get("account").getAsString()));
                    answer.addProperty("status", "approved");
                }
                break;
            }
            case "launcher-api.example/api/profile":
                if (signedIn == null) {
                    status = 401;
                    answer.addProperty("error", "Войди заново.");
                } else {
                    answer.addProperty("id", signedIn.get("id").getAsString());
                    answer.addProperty("nickname", signedIn.get("nickname").getAsString());
                    StubGalravoWorkshop.addTo(answer, data, signedIn.get("id").getAsString());
                }
                break;
            default:
                if (host.equals("launcher-api.example") && StubGalravoWallet.of(data).handle(exchange, path, request, signedIn)) return;
                status = 404;
                answer.addProperty("error", "Нет такого адреса.");
        }
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JsonObject account(String key, String value) {
        for (JsonElement account : data.getAsJsonArray("accounts")) {
            if (account.getAsJsonObject().get(key).getAsString().equals(value)) return account.getAsJsonObject();
        }
        return null;
    }

    /** A new token for [account], and the reply that carries it. */
    private JsonObject signIn(JsonObject account) {
        String token = new java.math.BigInteger(160, random).toString(16);
        tokens.put(token, account);
        JsonObject user = new JsonObject();
        user.addProperty("id", account.get("id").getAsString());
        user.addProperty("nickname", account.get("nickname").getAsString());
        JsonObject reply = new JsonObject();
        reply.addProperty("token", token);
        reply.add("user", user);
        return reply;
    }

    private byte[] answer(String path, String query) throws Exception {
        byte[] catalog = catalog();
        switch (path) {
            case "/library/catalog.json":
                return catalog;
            case "/library/catalog.json.sig":
                String key = System.getProperty("stubs.galravo.signingKey");
                if (key == null) return null;
                Signature signer = Signature.getInstance("Ed25519");
                signer.initSign(KeyFactory.getInstance("Ed25519").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(key))));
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
