/*
 * Stand-in (stubs/services) for GALRAVO Link, the relay on nexus.example:25600 (127.0.0.1 here)
 * that lets a player into a friend's world, and for the friends' worlds behind it. A guest sends
 * one JSON line {"t":"guest","ticket":...}; a ticket the site gave out (StubGalravoSocial), once,
 * gets {"t":"ok","port":p}, any other {"t":"error","error":...,"code":"bad_ticket"}. From then on
 * the relay hands every connection on port p (25601 for the first friend of games.json's
 * "galravo"."social"."friends", and so on) on to that friend's world: a game server on this machine
 * that answers the status protocol (a handshake, then a status request, as MinecraftStatusServer
 * does) with the world's description, version, protocol and players; a world not up answers none.
 */
package stubs.services;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class StubLinkRelay {
    private static final Gson GSON = new Gson();
    private final JsonArray friends;
    /** Tickets given out and not yet used: the friend whose world each opens. */
    private final Map<String, String> tickets = new ConcurrentHashMap<>();
    /** The relay ports opened so far, by friend. */
    private final Map<String, Integer> ports = new ConcurrentHashMap<>();

    private StubLinkRelay(JsonArray friends) {
        this.friends = friends;
    }

    static StubLinkRelay start(JsonArray friends) throws IOException {
        StubLinkRelay relay = new StubLinkRelay(friends);
        ServerSocket socket = new ServerSocket(25600, 16, InetAddress.getByName("127.0.0.1"));
        serve(socket, "link relay", relay::guest);
        return relay;
    }

    void expect(String ticket, String friendId) {
        tickets.put(ticket, friendId);
    }

    private interface Handler {
        void handle(Socket client) throws IOException;
    }

    private static void serve(ServerSocket socket, String name, Handler handler) {
        Thread thread = new Thread(() -> {
            while (true) {
                try {
                    Socket client = socket.accept();
                    Thread each = new Thread(() -> {
                        try (client) {
                            client.setSoTimeout(8000);
                            handler.handle(client);
                        } catch (IOException e) {
                            // a client that went away; the others are served
                        }
                    }, name + " client");
                    each.setDaemon(true);
                    each.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, name);
        thread.setDaemon(true);
        thread.start();
    }

    private void guest(Socket client) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        InputStream in = client.getInputStream();
        for (int b = in.read(); b != -1 && b != '\n' && line.size() < 4096; b = in.read()) line.write(b);
        JsonObject request = GSON.fromJson(line.toString(StandardCharsets.UTF_8), JsonObject.class);
        String friendId = request != null && request.has("ticket") ? tickets.remove(request.get("ticket").getAsString()) : null;
        JsonObject reply = new JsonObject();
        if (friendId == null || !"guest".equals(request.get("t").getAsString())) {
            reply.addProperty("t", "error");
            reply.addProperty("error", "Пропуск недействителен или уже использован.");
            reply.addProperty("code", "bad_ticket");
        } else {
            reply.addProperty("t", "ok");
            reply.addProperty("port", open(friendId));
        }
        OutputStream out = client.getOutputStream();
        out.write((GSON.toJson(reply) + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /** The relay port of the friend's world, opened (with the world's game server) the first time. */
    private synchronized int open(String friendId) throws IOException {
        Integer known = ports.get(friendId);
        if (known != null) return known;
        int index = 0;
        JsonObject world = null;
        for (JsonElement element : friends) {
            if (element.getAsJsonObject().get("id").getAsString().equals(friendId)) {
                world = element.getAsJsonObject().getAsJsonObject("world");
                break;
            }
            index++;
        }
        JsonObject status = status(world);
        ServerSocket game = new ServerSocket(0, 16, InetAddress.getByName("127.0.0.1"));
        // A world that is not up (yet) takes the connection and closes it unanswered.
        boolean up = !world.has("up") || world.get("up").getAsBoolean();
        serve(game, "friend's world", client -> {
            if (up) MinecraftStatusServer.answer(client, host -> status);
        });
        int port = 25601 + index;
        ServerSocket relayed = new ServerSocket(port, 16, InetAddress.getByName("127.0.0.1"));
        serve(relayed, "link port " + port, client -> handOn(client, game.getLocalPort()));
        ports.put(friendId, port);
        return port;
    }

    /** Copies both ways between [client] and the world's game server until either side closes. */
    private static void handOn(Socket client, int gamePort) throws IOException {
        try (Socket world = new Socket(InetAddress.getByName("127.0.0.1"), gamePort)) {
            Thread back = new Thread(() -> {
                try {
                    world.getInputStream().transferTo(client.getOutputStream());
                    client.shutdownOutput();
                } catch (IOException e) {
                    // either side went away
                }
            }, "link port back");
            back.setDaemon(true);
            back.start();
            client.getInputStream().transferTo(world.getOutputStream());
            world.shutdownOutput();
            back.join(8000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static JsonObject status(JsonObject world) {
        JsonObject status = new JsonObject();
        JsonObject version = new JsonObject();
        version.addProperty("name", world.get("version").getAsString());
        version.addProperty("protocol", world.get("protocol").getAsInt());
        status.add("version", version);
        JsonObject players = new JsonObject();
        players.addProperty("online", world.getAsJsonArray("players").size());
        players.addProperty("max", world.get("max").getAsInt());
        status.add("players", players);
        JsonObject description = new JsonObject();
        description.addProperty("text", world.get("motd").getAsString());
        status.add("description", description);
        return status;
    }
}
