/*
 * Stand-in (stubs/services) for Glint Play (glint-play.example/api/glint-play.php), Glint's
 * friends-and-join service: one JSON POST endpoint whose "action" picks the operation. "me" makes
 * a device identity (token and friend code) or finds it; "join" turns a host's code into its world,
 * its game versions and its direct addresses; "friend_add", "friend_answer" and "invite_clear"
 * change the identity's friends, requests and invites. The other players are those of games.json
 * "glint"."play": each asks a new identity to be friends and calls it into its world, and accepts
 * a friend request at once.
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
import java.util.concurrent.ConcurrentHashMap;

final class StubGlintPlay {
    private static final Gson GSON = new Gson();
    private final JsonArray players;
    private final Map<String, JsonObject> identities = new ConcurrentHashMap<>();

    StubGlintPlay(JsonArray players) {
        this.players = players;
    }

    void handle(HttpExchange exchange) throws IOException {
        JsonObject request = GSON.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        JsonObject answer;
        int status = 200;
        try {
            answer = answer(request);
        } catch (IllegalArgumentException e) {
            answer = new JsonObject();
            answer.addProperty("error", e.getMessage());
            status = 404;
        }
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JsonObject answer(JsonObject request) {
        String action = request.get("action").getAsString();
        if (action.equals("join")) return world(player("code", request.get("code").getAsString()));
        JsonObject me = request.has("token") ? identities.get(request.get("token").getAsString()) : null;
        if (action.equals("me")) return me != null ? me : newIdentity(request.get("name").getAsString());
        if (me == null) throw new IllegalArgumentException("Unknown device");
        JsonObject result = new JsonObject();
        switch (action) {
            case "friend_add":
                me.getAsJsonArray("friends").add(friend(player("friendCode", request.get("friendCode").getAsString())));
                result.addProperty("status", "friends");
                return result;
            case "friend_answer":
                JsonArray requests = me.getAsJsonArray("requests");
                for (int i = 0; i < requests.size(); i++) {
                    JsonObject asking = requests.get(i).getAsJsonObject();
                    if (!asking.get("id").getAsString().equals(request.get("id").getAsString())) continue;
                    requests.remove(i);
                    if (request.get("accept").getAsBoolean()) me.getAsJsonArray("friends").add(friend(player("name", asking.get("name").getAsString())));
                    break;
                }
                return result;
            case "invite_clear":
                JsonArray invites = me.getAsJsonArray("invites");
                for (int i = invites.size() - 1; i >= 0; i--) {
                    if (invites.get(i).getAsJsonObject().get("code").getAsString().equals(request.get("code").getAsString())) invites.remove(i);
                }
                return result;
            default:
                throw new IllegalArgumentException("Unknown action " + action);
        }
    }

    private JsonObject player(String field, String value) {
        for (JsonElement player : players) {
            if (player.getAsJsonObject().get(field).getAsString().equalsIgnoreCase(value)) return player.getAsJsonObject();
        }
        throw new IllegalArgumentException("Nobody has the " + field + " " + value);
    }

    private static JsonObject world(JsonObject player) {
        JsonObject world = new JsonObject();
        world.add("hostName", player.get("name"));
        for (String field : new String[] {"world", "mc", "also", "direct", "code"}) world.add(field, player.get(field));
        return world;
    }

    private static JsonObject friend(JsonObject player) {
        JsonObject friend = new JsonObject();
        friend.add("name", player.get("name"));
        friend.add("online", player.get("online"));
        return friend;
    }

    /** A new device: its token and friend code; every player asks to be friends and calls it in. */
    private JsonObject newIdentity(String name) {
        String token = StubServices.randomHex(16);
        JsonObject me = new JsonObject();
        me.addProperty("token", token);
        me.addProperty("name", name);
        me.addProperty("friendCode", token.substring(0, 3).toUpperCase() + "-" + token.substring(3, 6).toUpperCase());
        me.add("friends", new JsonArray());
        JsonArray requests = new JsonArray();
        JsonArray invites = new JsonArray();
        for (JsonElement player : players) {
            JsonObject asking = new JsonObject();
            asking.add("id", player.getAsJsonObject().get("friendCode"));
            asking.add("name", player.getAsJsonObject().get("name"));
            requests.add(asking);
            JsonObject invite = world(player.getAsJsonObject());
            invite.add("name", player.getAsJsonObject().get("name"));
            invites.add(invite);
        }
        me.add("requests", requests);
        me.add("invites", invites);
        identities.put(token, me);
        return me;
    }
}
