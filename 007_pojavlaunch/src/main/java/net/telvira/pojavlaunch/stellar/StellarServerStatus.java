package net.telvira.pojavlaunch.stellar;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Consulta el estado del servidor (jugadores en línea, versión) con el
 * protocolo de estado de Minecraft.
 *
 * Bloqueante y con timeout acotado: si el servidor no responde, el estado
 * queda como "sin conexión".
 */
public final class StellarServerStatus {

    private static final int TIMEOUT_MS = 5000;
    /** Tope de bytes de la respuesta, por si un servidor manda basura. */
    private static final int MAX_STATUS_BYTES = 262_144;

    public final boolean online;
    public final int players;
    public final int maxPlayers;
    /** Versión que reporta el servidor (ya sin códigos §), o {@code null}. */
    public final String version;

    private StellarServerStatus(boolean online, int players, int maxPlayers, String version) {
        this.online = online;
        this.players = players;
        this.maxPlayers = maxPlayers;
        this.version = version;
    }

    /** Resultado de la última consulta ({@code null} = nunca). */
    private static volatile StellarServerStatus sLast;

    /** Último estado consultado, o {@code null} si aún nunca se preguntó. */
    public static StellarServerStatus last() {
        return sLast;
    }

    /**
     * Consulta el servidor. Bloqueante: llamarlo fuera del hilo principal.
     *
     * @param address dirección tal cual la escribió el usuario (ej. "play.example")
     * @return el estado, o un objeto con {@code online=false} si no se pudo consultar
     */
    public static StellarServerStatus fetch(String address) {
        String host = address == null ? "" : address.trim();
        // Default Minecraft server port, used when the address has no valid port.
        int port = 25565;
        // "host:puerto" si trae puerto explícito.
        int colon = host.lastIndexOf(':');
        // Split only when there is exactly one colon that is not the first character. Text with
        // several colons (an IPv6 literal, for example) is used whole as the host.
        if (colon > 0 && host.indexOf(':') == colon) {
            try {
                port = Integer.parseInt(host.substring(colon + 1));
                host = host.substring(0, colon);
            } catch (NumberFormatException ignored) {
                // No era puerto: se trata todo como host.
            }
        }
        StellarServerStatus status;
        try {
            // A port that parses but is out of range, such as 70000, makes InetSocketAddress throw
            // IllegalArgumentException. That is caught below and falls back to the public service.
            status = ping(host, port);
        } catch (IOException | RuntimeException e) {
            // Respaldo por servicio público; si también falla, "sin conexión".
            try {
                // The service gets the original trimmed text, port included, not the split host.
                status = fromApi(address == null ? host : address.trim());
            } catch (IOException | RuntimeException e2) {
                status = new StellarServerStatus(false, 0, 0, null);
            }
        }
        // Recuerda el último resultado, haya o no conexión.
        sLast = status;
        return status;
    }

    /** Consulta directa al puerto de Minecraft (Status Ping moderno). */
    private static StellarServerStatus ping(String host, int port) throws IOException {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
            // The connect timeout covers only connecting. SO_TIMEOUT caps every later read at 5 s,
            // so a silent server cannot block forever.
            socket.setSoTimeout(TIMEOUT_MS);
            OutputStream out = socket.getOutputStream();
            DataInputStream in = new DataInputStream(socket.getInputStream());

            // Handshake (protocolo 767) + petición de estado.
            ByteArrayOutputStream handshake = new ByteArrayOutputStream();
            DataOutputStream hs = new DataOutputStream(handshake);
            writeVarInt(hs, 0x00);
            writeVarInt(hs, 767);
            byte[] hostBytes = host.getBytes(StandardCharsets.UTF_8);
            writeVarInt(hs, hostBytes.length);
            hs.write(hostBytes);
            // writeShort keeps the low 16 bits, so ports above 32767 still go out as the correct
            // unsigned value.
            hs.writeShort(port);
            writeVarInt(hs, 1); // siguiente estado: status
            sendPacket(out, handshake.toByteArray());
            // The status request is packet id 0x00 with no fields, framed as length 1 followed by
            // 0x00.
            sendPacket(out, new byte[]{0x00}); // request de status (vacío)
            out.flush();

            // Response: packetId(0x00) + longitud del JSON + JSON.
            readVarInt(in); // longitud total del paquete (no la necesitamos)
            int packetId = readVarInt(in);
            if (packetId != 0x00) {
                throw new IOException("respuesta inesperada " + packetId);
            }
            int jsonLen = readVarInt(in);
            // Rejects zero, negative (an overflowed VarInt) and anything over 256 KiB before the
            // buffer is allocated.
            if (jsonLen <= 0 || jsonLen > MAX_STATUS_BYTES) {
                throw new IOException("estado inválido");
            }
            byte[] jsonBytes = new byte[jsonLen];
            in.readFully(jsonBytes);

            // If the body is not a JSON object, this throws a RuntimeException, which fetch()
            // catches and answers with the fallback.
            JsonObject json = JsonParser.parseString(new String(jsonBytes, StandardCharsets.UTF_8))
                    .getAsJsonObject();
            int players = 0;
            int max = 0;
            if (json.has("players") && json.get("players").isJsonObject()) {
                JsonObject p = json.getAsJsonObject("players");
                players = intOf(p.get("online"));
                max = intOf(p.get("max"));
            }
            String version = null;
            if (json.has("version") && json.get("version").isJsonObject()) {
                version = cleanVersion(stringOf(json.getAsJsonObject("version").get("name")));
            }
            return new StellarServerStatus(true, players, max, version);
        }
    }

    private static void sendPacket(OutputStream out, byte[] body) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream framed = new DataOutputStream(buffer);
        writeVarInt(framed, body.length);
        framed.write(body);
        out.write(buffer.toByteArray());
    }

    private static void writeVarInt(DataOutputStream out, int value) throws IOException {
        // Sends 7 bits per byte, low group first, with the high bit meaning "more follows".
        // Example: 300 becomes 0xAC 0x02. The unsigned shift makes negative values take 5 bytes.
        while ((value & ~0x7F) != 0) {
            out.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.writeByte(value);
    }

    private static int readVarInt(InputStream in) throws IOException {
        int value = 0;
        int position = 0;
        do {
            int current = in.read();
            if (current < 0) throw new IOException("conexión cerrada");
            // Accepts at most 5 bytes (shifts 0 to 28). A sixth continuation byte raises an error
            // instead of shifting past 32 bits.
            value |= (current & 0x7F) << position;
            if ((current & 0x80) == 0) {
                return value;
            }
            position += 7;
        } while (position < 32);
        throw new IOException("VarInt demasiado largo");
    }

    /**
     * Respaldo por servicio público (mcsrvstat.us), para cuando el puerto
     * directo no es consultable.
     */
    private static StellarServerStatus fromApi(String address) throws IOException {
        // URL-encoded so a port colon or other characters stay inside one path segment.
        String url = "https://api.mcsrvstat.us/3/" + URLEncoder.encode(address, "UTF-8");
        String body = StellarHttp.getString(url, null);
        JsonObject json = JsonParser.parseString(body).getAsJsonObject();
        // A missing "online" field counts as offline.
        boolean online = json.has("online") && json.get("online").getAsBoolean();
        int players = 0;
        int max = 0;
        if (json.has("players") && json.get("players").isJsonObject()) {
            JsonObject p = json.getAsJsonObject("players");
            players = intOf(p.get("online"));
            max = intOf(p.get("max"));
        }
        String version = null;
        if (json.has("version")) {
            // In this response "version" is read as a plain string, not the object that ping()
            // expects.
            version = cleanVersion(stringOf(json.get("version")));
        }
        return new StellarServerStatus(online, players, max, version);
    }

    private static int intOf(JsonElement e) {
        try {
            // Missing, null or non-numeric values all become 0.
            return e == null || e.isJsonNull() ? 0 : e.getAsInt();
        } catch (RuntimeException ignored) {
            return 0;
        }
    }

    private static String stringOf(JsonElement e) {
        try {
            return e == null || e.isJsonNull() ? null : e.getAsString();
        } catch (RuntimeException ignored) {
            return null;
        }
    }

    /** Quita los códigos de color §x que el servidor suele meter en el nombre de versión. */
    private static String cleanVersion(String raw) {
        if (raw == null) {
            return null;
        }
        // Example: "§aPaper 1.21" becomes "Paper 1.21". Anything over 24 characters is cut to 24
        // plus "…"; text that ends up empty gives null.
        String clean = raw.replaceAll("§.", "").replace('\n', ' ').trim();
        return clean.length() > 24 ? clean.substring(0, 24) + "…" : (clean.isEmpty() ? null : clean);
    }
}
