/*
 * Stand-in (stubs/services) for the Glint desktop app on a PC, as Glint's PC worlds screen talks
 * to it, on this machine only: it answers the discovery datagram "GLINT_DISCOVER" on UDP
 * 127.0.0.1:25598 with "GLINT <port> <name>", and plain HTTP/1.1 on TCP 127.0.0.1:25599: GET /hello,
 * POST /pair (the code of games.json "glint"."pc" gives a token), and with that token in
 * X-Glint-Token: GET /instances, GET /worlds, GET /world (the world as a zip with its level.dat)
 * and POST /world (a world sent from the phone, refused with 409 "conflict" when the PC has it,
 * unless force=1). Its instances and worlds come from games.json; worlds sent are kept.
 */
package stubs.services;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class StubGlintPc {
    private static final Gson GSON = new Gson();
    private final JsonObject pc;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, byte[]> received = new ConcurrentHashMap<>();

    private StubGlintPc(JsonObject pc) {
        this.pc = pc;
    }

    static void start(JsonObject pc) throws IOException {
        StubGlintPc app = new StubGlintPc(pc);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        DatagramSocket discovery = new DatagramSocket(25598, loopback);
        ServerSocket server = new ServerSocket(25599, 50, loopback);
        Thread answer = new Thread(() -> {
            byte[] buffer = new byte[256];
            while (true) {
                try {
                    DatagramPacket asked = new DatagramPacket(buffer, buffer.length);
                    discovery.receive(asked);
                    if (!new String(asked.getData(), 0, asked.getLength(), StandardCharsets.US_ASCII).equals("GLINT_DISCOVER")) continue;
                    byte[] reply = ("GLINT 25599 " + pc.get("name").getAsString()).getBytes(StandardCharsets.UTF_8);
                    discovery.send(new DatagramPacket(reply, reply.length, asked.getSocketAddress()));
                } catch (IOException e) {
                    return;
                }
            }
        }, "glint pc discovery");
        Thread serve = new Thread(() -> {
            while (true) {
                try (Socket client = server.accept()) {
                    app.serve(client);
                } catch (IOException e) {
                    // a client that went away; the next one is served
                }
            }
        }, "glint pc");
        for (Thread thread : new Thread[] {answer, serve}) {
            thread.setDaemon(true);
            thread.start();
        }
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c; (c = in.read()) >= 0 && c != '\n'; ) if (c != '\r') line.append((char) c);
        return line.toString();
    }

    private void serve(Socket client) throws IOException {
        InputStream in = client.getInputStream();
        String[] request = line(in).split(" ");
        if (request.length < 2) return; // a probe that sent no request line (the phone's subnet sweep): a closed client
        Map<String, String> headers = new HashMap<>();
        for (String header; !(header = line(in)).isEmpty(); ) {
            int colon = header.indexOf(':');
            headers.put(header.substring(0, colon).trim().toLowerCase(), header.substring(colon + 1).trim());
        }
        byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
        String path = request[1].split("\\?")[0];
        Map<String, String> query = new HashMap<>();
        if (request[1].contains("?")) {
            for (String pair : request[1].substring(request[1].indexOf('?') + 1).split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        int status = 200;
        Object answer;
        if (path.equals("/hello")) {
            answer = Map.of("app", "glint", "name", pc.get("name").getAsString());
        } else if (path.equals("/pair")) {
            JsonObject pairing = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
            if (pc.get("code").getAsString().equals(pairing.get("code").getAsString())) {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                answer = Map.of("token", token, "name", pc.get("name").getAsString());
            } else {
                status = 403;
                answer = Map.of("error", "That code doesn't match the one on the PC.");
            }
        } else if (!tokens.contains(headers.getOrDefault("x-glint-token", ""))) {
            status = 401;
            answer = Map.of("error", "unknown phone");
        } else if (path.equals("/instances")) {
            answer = pc.get("instances");
        } else if (path.equals("/worlds")) {
            answer = worlds();
        } else if (path.equals("/world") && request[0].equals("GET")) {
            respond(client, 200, world(query.get("folder")));
            return;
        } else if (path.equals("/world") && (received.containsKey(query.get("folder")) || known(query.get("folder")))
                && !"1".equals(query.get("force"))) {
            status = 409;
            answer = Map.of("error", "conflict: the PC has a world named " + query.get("folder"));
        } else {
            received.put(query.get("folder"), body);
            answer = Map.of("ok", true);
        }
        respond(client, status, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void respond(Socket client, int status, byte[] body) throws IOException {
        OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.1 " + status + " X\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n")
                .getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    private boolean known(String folder) {
        for (JsonElement world : pc.getAsJsonArray("worlds")) {
            if (world.getAsJsonObject().get("folder").getAsString().equals(folder)) return true;
        }
        return false;
    }

    /** The PC's worlds with their instance's name and version and their zip's size. */
    private JsonArray worlds() throws IOException {
        JsonArray worlds = new JsonArray();
        for (JsonElement listed : pc.getAsJsonArray("worlds")) {
            JsonObject world = listed.getAsJsonObject().deepCopy();
            for (JsonElement instance : pc.getAsJsonArray("instances")) {
                if (!instance.getAsJsonObject().get("id").equals(world.get("instance"))) continue;
                world.add("instanceName", instance.getAsJsonObject().get("name"));
                world.add("mcVersion", instance.getAsJsonObject().get("mcVersion"));
            }
            world.addProperty("size", world(world.get("folder").getAsString()).length);
            worlds.add(world);
        }
        return worlds;
    }

    /** A world as a zip: its level.dat (gzipped NBT: Data with LevelName, DataVersion, LastPlayed). */
    private byte[] world(String folder) throws IOException {
        JsonObject world = null;
        for (JsonElement listed : pc.getAsJsonArray("worlds")) {
            if (listed.getAsJsonObject().get("folder").getAsString().equals(folder)) world = listed.getAsJsonObject();
        }
        if (world == null) throw new IOException("no world " + folder);
        ByteArrayOutputStream level = new ByteArrayOutputStream();
        try (DataOutputStream nbt = new DataOutputStream(new GZIPOutputStream(level))) {
            nbt.writeByte(10);
            nbt.writeUTF("");
            nbt.writeByte(10);
            nbt.writeUTF("Data");
            nbt.writeByte(8);
            nbt.writeUTF("LevelName");
            nbt.writeUTF(world.get("name").getAsString());
            nbt.writeByte(3);
            nbt.writeUTF("DataVersion");
            nbt.writeInt(world.get("dataVersion").getAsInt());
            nbt.writeByte(4);
            nbt.writeUTF("LastPlayed");
            nbt.writeLong(world.get("lastPlayed").getAsLong() * 1000L);
            nbt.writeByte(0);
            nbt.writeByte(0);
        }
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream entries = new ZipOutputStream(zip)) {
            ZipEntry entry = new ZipEntry("level.dat");
            entry.setTime(0);
            entries.putNextEntry(entry);
            entries.write(level.toByteArray());
        }
        return zip.toByteArray();
    }
}
