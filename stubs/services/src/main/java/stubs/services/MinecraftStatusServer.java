/*
 * Stand-in (stubs/services) for the game servers a launcher asks for their status: on
 * 127.0.0.1:25565 it answers the Minecraft status protocol (a handshake naming the server, then a
 * status request) with the server's description and players from games.json.
 */
package stubs.services;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class MinecraftStatusServer {
    private MinecraftStatusServer() {
    }

    static void start(Map<String, JsonObject> servers) throws IOException {
        ServerSocket socket = new ServerSocket(25565, 16, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(() -> {
            while (true) {
                // Each connection gets one answer and is then closed, so the ping that a client
                // sends after the status gets no pong, unlike a Minecraft server.
                try (Socket client = socket.accept()) {
                    client.setSoTimeout(4000);
                    answer(client, servers);
                } catch (IOException e) {
                    // a client that went away; the next one is served
                }
            }
        }, "minecraft status");
        thread.setDaemon(true);
        thread.start();
    }

    private static void answer(Socket client, Map<String, JsonObject> servers) throws IOException {
        // Picks the status by the host named in the handshake and sends nothing for an unknown
        // host, whereas a vanilla server answers every status request with its one status.
        answer(client, host -> status(servers.get(host)));
    }

    /** Reads a status handshake and request from [client] and answers the status [statusFor] gives for the host asked for (null: none). */
    static void answer(Socket client, java.util.function.Function<String, JsonObject> statusFor) throws IOException {
        DataInputStream in = new DataInputStream(client.getInputStream());
        readVarInt(in);
        if (readVarInt(in) != 0) throw new IOException("no handshake");
        readVarInt(in); // protocol
        byte[] host = new byte[readVarInt(in)];
        in.readFully(host);
        in.readUnsignedShort();
        if (readVarInt(in) != 1) throw new IOException("not a status handshake");
        readVarInt(in);
        if (readVarInt(in) != 0) throw new IOException("no status request");
        JsonObject status = statusFor.apply(new String(host, StandardCharsets.UTF_8));
        if (status == null) return;
        byte[] json = status.toString().getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        writeVarInt(body, 0);
        writeVarInt(body, json.length);
        body.write(json);
        ByteArrayOutputStream packet = new ByteArrayOutputStream();
        writeVarInt(packet, body.size());
        body.writeTo(packet);
        OutputStream out = client.getOutputStream();
        out.write(packet.toByteArray());
        out.flush();
    }

    private static JsonObject status(JsonObject server) {
        if (server == null) return null;
        JsonObject status = new JsonObject();
        JsonObject description = new JsonObject();
        description.addProperty("text", server.get("motd").getAsString());
        status.add("description", description);
        JsonObject players = new JsonObject();
        JsonArray names = server.getAsJsonArray("players");
        players.addProperty("online", names.size());
        players.addProperty("max", server.get("max").getAsInt());
        status.add("players", players);
        if (server.has("version")) {
            JsonObject version = new JsonObject();
            version.addProperty("name", server.get("version").getAsString());
            status.add("version", version);
        }
        return status;
    }

    private static int readVarInt(InputStream in) throws IOException {
        int value = 0;
        for (int i = 0; i < 5; i++) {
            int b = in.read();
            if (b < 0) throw new IOException("end of input");
            value |= (b & 0x7F) << (7 * i);
            if ((b & 0x80) == 0) return value;
        }
        throw new IOException("VarInt too long");
    }

    private static void writeVarInt(ByteArrayOutputStream out, int value) {
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }
}
