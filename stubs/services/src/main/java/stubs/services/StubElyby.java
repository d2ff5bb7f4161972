/*
 * Stand-in (stubs/services) for Ely.by's game sign-in (authserver.ely.by/auth/*), a sign-in service
 * that is not rebuilt: authenticate gives a session (accessToken, the client's token, the selected
 * profile) for an account of games.json "galravo"."ely", whose password takes ":<code>" when the
 * account has a second factor (without it: 401 naming two factor auth); validate answers 204 for a
 * live token, refresh trades a known token for a new one, invalidate ends it. `expireSessions`
 * lets the live tokens lapse, as time does on the real server.
 */
package stubs.services;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class StubElyby {
    private static final Gson GSON = new Gson();
    /** Tokens by access token: the account, its client token and when it was issued. */
    private static final Map<String, JsonObject> SESSIONS = new ConcurrentHashMap<>();
    private final JsonArray accounts;

    StubElyby(JsonArray accounts) {
        this.accounts = accounts;
    }

    /**
     * The tokens handed out so far stop validating; refresh still takes them. Kept in a system
     * property, which every class loader of a test run sees.
     */
    public static void expireSessions() {
        System.setProperty("stubs.elyby.expiredBefore", Long.toString(System.nanoTime()));
    }

    void handle(HttpExchange exchange, String path) throws IOException {
        JsonObject request = GSON.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        JsonObject answer = new JsonObject();
        int status = 200;
        JsonObject session = request.has("accessToken") ? SESSIONS.get(request.get("accessToken").getAsString()) : null;
        switch (path) {
            case "/auth/authenticate": {
                JsonObject account = null;
                for (JsonElement element : accounts) {
                    if (element.getAsJsonObject().get("username").getAsString().equals(request.get("username").getAsString())) account = element.getAsJsonObject();
                }
                String password = request.get("password").getAsString();
                String expected = account == null ? null : account.get("password").getAsString();
                boolean secondFactor = account != null && account.has("totp");
                if (account == null || !(password.equals(expected) || secondFactor && password.startsWith(expected + ":"))) {
                    status = 401;
                    answer.addProperty("errorMessage", "Invalid credentials. Invalid username or password.");
                } else if (secondFactor && !password.equals(expected + ":" + account.get("totp").getAsString())) {
                    status = 401;
                    answer.addProperty("errorMessage", "Account protected with two factor auth.");
                } else {
                    answer = session(account, request.get("clientToken").getAsString());
                }
                break;
            }
            case "/auth/validate":
                status = session != null && session.get("issued").getAsLong() > Long.parseLong(System.getProperty("stubs.elyby.expiredBefore", "0")) ? 204 : 401;
                break;
            case "/auth/refresh":
                if (session == null || !session.get("clientToken").getAsString().equals(request.get("clientToken").getAsString())) {
                    status = 401;
                    answer.addProperty("errorMessage", "Token does not exist.");
                } else {
                    SESSIONS.remove(request.get("accessToken").getAsString());
                    answer = session(session.getAsJsonObject("account"), session.get("clientToken").getAsString());
                }
                break;
            case "/auth/invalidate":
                if (session != null) SESSIONS.remove(request.get("accessToken").getAsString());
                break;
            default:
                status = 404;
        }
        byte[] body = status == 204 ? new byte[0] : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static JsonObject session(JsonObject account, String clientToken) {
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject session = new JsonObject();
        session.add("account", account);
        session.addProperty("clientToken", clientToken);
        session.addProperty("issued", System.nanoTime());
        SESSIONS.put(token, session);
        JsonObject profile = new JsonObject();
        profile.addProperty("id", account.get("id").getAsString());
        profile.addProperty("name", account.get("name").getAsString());
        JsonObject answer = new JsonObject();
        answer.addProperty("accessToken", token);
        answer.addProperty("clientToken", clientToken);
        answer.add("selectedProfile", profile);
        return answer;
    }
}
