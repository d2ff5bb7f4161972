/*
 * Stand-in (stubs/services) for the Galravo web service's social part on launcher-api.example, for
 * the signed-in player: api/profile (nickname, colours, badges, streak, playtime, friends),
 * api/friends (friends and friend requests, each friend's last activity computed as so many minutes
 * before now), api/invites (invites to a world, its address the host id of the world named or of
 * the inviting friend's, each expiring so many minutes from now) and api/link/join (for a friend's
 * or a world's host id): for Java a ticket the Link relay (StubLinkRelay, nexus.example:25600)
 * takes for the friend's world, for Bedrock the link that adds the friend's world to Minecraft
 * Bedrock as a server. Only a friend who is playing in a world can be joined. The data is
 * games.json's "galravo"."social".
 */
package stubs.services;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;

final class StubGalravoSocial {
    private static final Gson GSON = new Gson();
    private static StubGalravoSocial instance;

    private final JsonObject social;
    private final StubLinkRelay relay;
    private final SecureRandom random = new SecureRandom();

    private StubGalravoSocial(JsonObject social) throws IOException {
        this.social = social;
        this.relay = StubLinkRelay.start(social.getAsJsonArray("friends"));
    }

    /**
     * Answers [address] (host and path) when it is one of the social calls, for [signedIn] (null:
     * no valid token), and says whether it did.
     */
    static synchronized boolean handle(HttpExchange exchange, JsonObject data, String address, JsonObject request,
                                       JsonObject signedIn) throws IOException {
        if (!address.startsWith("launcher-api.example/api/")) return false;
        String path = address.substring("launcher-api.example/api/".length());
        if (!path.equals("profile") && !path.equals("friends") && !path.equals("invites") && !path.equals("link/join")) return false;
        if (instance == null) instance = new StubGalravoSocial(data.getAsJsonObject("social"));
        JsonObject answer = new JsonObject();
        int status = signedIn == null ? 401 : 200;
        if (signedIn == null) {
            answer.addProperty("error", "Войди заново.");
        } else if (path.equals("link/join")) {
            status = instance.join(signedIn, request, answer);
        } else {
            answer = path.equals("profile") ? instance.profile(signedIn)
                    : path.equals("friends") ? instance.friends(signedIn) : instance.invites(signedIn);
            if (path.equals("profile")) StubGalravoWallet.of(data).workshop(answer, signedIn);
        }
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
        return true;
    }

    private JsonObject profile(JsonObject account) {
        JsonObject own = social.getAsJsonObject("profiles").getAsJsonObject(account.get("id").getAsString());
        JsonObject answer = own == null ? new JsonObject() : own.deepCopy();
        answer.addProperty("id", account.get("id").getAsString());
        answer.addProperty("nickname", account.get("nickname").getAsString());
        JsonObject user = new JsonObject();
        user.addProperty("id", account.get("id").getAsString());
        user.addProperty("nickname", account.get("nickname").getAsString());
        answer.add("user", user);
        JsonArray friends = new JsonArray();
        for (JsonObject friend : friendsOf(account)) {
            if (friend.get("status").getAsString().equals("accepted")) friends.add(friend.get("id").getAsString());
        }
        answer.add("friends", friends);
        return answer;
    }

    private JsonObject friends(JsonObject account) {
        JsonArray items = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonObject friend : friendsOf(account)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", friend.get("id").getAsString());
            item.addProperty("nickname", friend.get("nickname").getAsString());
            item.addProperty("status", friend.get("status").getAsString());
            item.addProperty("activityAt", Instant.ofEpochMilli(now - friend.get("minutesAgo").getAsLong() * 60_000).toString());
            if (friend.has("activity")) item.addProperty("activity", friend.get("activity").getAsString());
            if (friend.has("pack")) item.addProperty("activityPack", friend.get("pack").getAsString());
            if (friend.has("world")) item.addProperty("activityMinecraft", friend.getAsJsonObject("world").get("version").getAsString());
            items.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        return answer;
    }

    private JsonObject invites(JsonObject account) {
        JsonArray incoming = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonElement element : social.getAsJsonArray("invites")) {
            JsonObject invite = element.getAsJsonObject();
            if (!invite.get("to").getAsString().equals(account.get("id").getAsString())) continue;
            JsonObject from = friend(account, invite.get("from").getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("id", invite.get("id").getAsString());
            item.addProperty("status", invite.get("status").getAsString());
            item.addProperty("fromUser", from.get("id").getAsString());
            item.addProperty("fromName", from.get("nickname").getAsString());
            if (from.has("pack")) item.addProperty("packName", from.get("pack").getAsString());
            // The world invited to: the one named, else the inviting friend's own.
            if (invite.has("world")) item.addProperty("address", invite.get("world").getAsString());
            else if (from.has("world")) item.addProperty("address", from.getAsJsonObject("world").get("host").getAsString());
            item.addProperty("expiresAt", Instant.ofEpochMilli(now + invite.get("expiresInMinutes").getAsLong() * 60_000).toString());
            incoming.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("incoming", incoming);
        return answer;
    }

    /** A ticket to the friend's world (Java) or the link that adds it to Bedrock; 409 when the friend is in no world. */
    private int join(JsonObject account, JsonObject request, JsonObject answer) {
        JsonObject friend = request.has("hostId") ? friend(account, request.get("hostId").getAsString()) : null;
        if (friend == null || !friend.get("status").getAsString().equals("accepted")) {
            answer.addProperty("error", "Этого игрока нет в твоих друзьях.");
            return 404;
        }
        JsonObject world = friend.getAsJsonObject("world");
        if (world == null) {
            answer.addProperty("error", friend.get("nickname").getAsString() + " сейчас не в мире.");
            return 409;
        }
        if (request.has("platform") && request.get("platform").getAsString().equals("bedrock")) {
            if (!world.has("bedrockPort")) {
                answer.addProperty("error", "Мир " + friend.get("nickname").getAsString() + " не принимает Bedrock.");
                return 409;
            }
            if (!request.has("nickname") || request.get("nickname").getAsString().isBlank()) {
                answer.addProperty("error", "Укажи свой Xbox-ник.");
                return 400;
            }
            answer.addProperty("link", "minecraft://?addExternalServer=" + friend.get("nickname").getAsString()
                    + "|nexus.example:" + world.get("bedrockPort").getAsInt());
            return 200;
        }
        String ticket = new BigInteger(120, random).toString(36);
        relay.expect(ticket, friend.get("id").getAsString());
        answer.addProperty("ticket", ticket);
        answer.addProperty("host", "nexus.example");
        answer.addProperty("port", 25600);
        return 200;
    }

    private Iterable<JsonObject> friendsOf(JsonObject account) {
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement element : social.getAsJsonArray("friends")) {
            JsonObject friend = element.getAsJsonObject();
            if (friend.get("of").getAsString().equals(account.get("id").getAsString())) found.add(friend);
        }
        return found;
    }

    /** The friend with [id], or whose world is hosted under [id]. */
    private JsonObject friend(JsonObject account, String id) {
        for (JsonObject friend : friendsOf(account)) {
            if (friend.get("id").getAsString().equals(id)
                    || friend.has("world") && friend.getAsJsonObject("world").get("host").getAsString().equals(id)) return friend;
        }
        return null;
    }
}
