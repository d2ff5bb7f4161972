/*
 * Builds a list of sponsored game servers from the bundled catalog plus the API, adds pack
 * details, then pings each server and pushes progressive updates to listeners on the main thread.
 * load hands out the cached list at once; if that list is missing or older than TTL, it adds the
 * listener to WAITING and, unless a load is already running, starts one background thread. That
 * thread reads and sorts the catalog, fetches pack data, publishes once, then pings up to four
 * servers at a time and republishes after each ping. The static cache, cacheAt, loading and
 * WAITING are shared across calls; loading and WAITING are guarded by WAITING's lock.
 */
package org.cyrotor.mobile.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.cyrotor.mobile.cloud.AstraCloudClient;
import org.cyrotor.mobile.cloud.AstraSessionStore;

/**
 * Servidores patrocinados: cualquier servidor del catálogo que tenga un
 * bloque {@code sponsor}. Se lee el catálogo local de la app y se completa
 * con lo que devuelve la API.
 *
 * El resultado se guarda en caché durante 10 minutos.
 */
public final class AstraSponsored {
    /** Máximo de servidores mostrados. */
    private static final int MAX_SERVERS = 12;

    /**
     * Cache lifetime in milliseconds: 10 * 60 * 1000 = 600000, so ten minutes.
     */
    private static final long TTL = 10 * 60 * 1000L;

    /**
     * Every listener callback is posted through this main-looper handler, never run on a worker
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Listeners registered during the current load; they receive each publish and the final list,
     * then the list is cleared.
     */
    private static final List<Listener> WAITING = new ArrayList<>();
    /**
     * Last completed list; it stays null until a load finishes with at least one server, and an
     * empty catalog never replaces it.
     */
    private static List<Server> cache;
    private static long cacheAt;
    /**
     * True while a load thread runs, so concurrent calls join WAITING instead of starting another
     * thread.
     */
    private static boolean loading;

    public interface Listener {
        void onChanged(List<Server> servers);
    }

    /**
     * Mutable server record; the field defaults apply whenever the catalog entry omits port, type
     * or sponsor order.
     */
    public static final class Server {
        public String id;
        public String name;
        public String host;
        public int port = 25565;
        public String type = "Servidor";
        public int order = 100;
        public String modpack;
        public Integer mods;

        /** Resultado del ping. */
        public boolean checked;
        /**
         * Both stay null when the ping fails or the reply has no players block.
         */
        public Integer online;
        public Integer max;

        /** Cargado desde la API de packs. */
        public JsonObject pack;
        public String iconUrl;
    }

    private AstraSponsored() {
    }

    /** Sirve el caché al momento y recarga si ya caducó. */
    public static void load(Context context, Listener listener) {
        // The application context is what the background thread captures, since the thread can
        // outlive the caller.
        Context app = context.getApplicationContext();
        List<Server> snapshot = cache;
        // A stale cache is still delivered right away; the refresh below follows.
        if (snapshot != null) listener.onChanged(snapshot);
        // With a fresh cache the listener is not registered, so it gets exactly this one call.
        if (cache != null && System.currentTimeMillis() - cacheAt < TTL) return;

        synchronized (WAITING) {
            WAITING.add(listener);
            // A caller arriving mid-load only joins WAITING.
            if (loading) return;
            loading = true;
        }
        new Thread(() -> {
            ExecutorService pool = Executors.newFixedThreadPool(4);
            List<Server> servers = null;
            try {
                servers = readCatalog(app);
                // With no servers, the finally block still resets loading and clears WAITING but
                // posts nothing and leaves the cache untouched.
                if (servers.isEmpty()) return;
                enrichFromPacks(AstraSessionStore.client(app), servers);
                // Mostrar pronto, con la info que ya tenemos: el ping llega
                // después, por el mismo canal.
                publish(servers);

                for (Server server : servers) {
                    // servers is assigned more than once, so it is not effectively final; this
                    // copy lets the lambda capture it.
                    List<Server> all = servers;
                    pool.execute(() -> {
                        ping(server);
                        publish(all);
                    });
                }
                pool.shutdown();
                try {
                    // Each ping is bounded by 2.5 s connect and read timeouts, so 30 s normally
                    // covers all of them.
                    pool.awaitTermination(30, TimeUnit.SECONDS);
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                }
                // Stored even if the wait timed out, so some entries may still have checked false.
                cache = servers;
                cacheAt = System.currentTimeMillis();
            } finally {
                // Interrupts any pings still running after the wait or after an exception.
                pool.shutdownNow();
                final List<Server> finalServers = servers;
                synchronized (WAITING) {
                    if (finalServers != null && !finalServers.isEmpty()) {
                        // Listeners get a copy, so later changes to the working list do not reach
                        // them.
                        List<Server> finalList = new ArrayList<>(finalServers);
                        List<Listener> waiting = new ArrayList<>(WAITING);
                        MAIN.post(() -> {
                            for (Listener l : waiting) l.onChanged(finalList);
                        });
                    }
                    loading = false;
                    WAITING.clear();
                }
            }
        }, "astra-sponsored").start();
    }

    /**
     * Copies the list under its own lock, snapshots the current listeners, and posts one delivery;
     * called once after enrichment and once after every ping.
     */
    private static void publish(List<Server> servers) {
        List<Server> snapshot;
        synchronized (servers) {
            snapshot = new ArrayList<>(servers);
        }
        List<Listener> waiting;
        synchronized (WAITING) {
            waiting = new ArrayList<>(WAITING);
        }
        MAIN.post(() -> {
            for (Listener l : waiting) l.onChanged(snapshot);
        });
    }

    /**
     * Assets are read before the API and both share seen, so an id found in assets wins over the
     * same id from the API; a failure in either source is swallowed and keeps what was already
     * read.
     */
    private static List<Server> readCatalog(Context context) {
        List<Server> servers = new ArrayList<>();
        HashSet<String> seen = new HashSet<>();
        try (InputStreamReader reader = new InputStreamReader(
                context.getAssets().open("astra_servers_catalog.json"), StandardCharsets.UTF_8)) {
            JsonArray list = JsonParser.parseReader(reader)
                    .getAsJsonObject()
                    .getAsJsonArray("servers");
            add(servers, seen, list);
        } catch (Exception ignored) {
        }
        // Completar con la API.
        try {
            add(servers, seen, AstraSessionStore.client(context).sponsoredServers());
        } catch (Exception ignored) {
        }
        // Sorted by order ascending, ties by name ignoring case; for orders 5 "beta", 5 "Alpha",
        // 10 "Zeta" the result is Alpha, beta, Zeta.
        Collections.sort(servers, (first, second) -> first.order != second.order
                ? Integer.compare(first.order, second.order)
                : first.name.compareToIgnoreCase(second.name));
        // Truncation happens after sorting, so the 12 lowest orders survive; the subList is copied
        // into a standalone list.
        if (servers.size() > MAX_SERVERS) {
            return new ArrayList<>(servers.subList(0, MAX_SERVERS));
        }
        return servers;
    }

    private static void add(List<Server> out, Set<String> seen, JsonArray list) {
        if (list == null) return;
        for (JsonElement element : list) {
            if (!element.isJsonObject()) continue;
            JsonObject object = element.getAsJsonObject();
            String id = str(object, "id");
            String host = str(object, "host");
            // Entries without an id or host are dropped.
            if (id == null || host == null) continue;
            // Solo los patrocinados: el bloque sponsor es el requisito.
            if (!object.has("sponsor") || !object.get("sponsor").isJsonObject()) continue;
            // seen.add returns false for a repeated id, so only its first occurrence is kept.
            if (!seen.add(id)) continue;

            Server server = new Server();
            server.id = id;
            server.host = host;
            // Without a name the id is shown instead.
            server.name = str(object, "name") != null ? str(object, "name") : id;
            if (str(object, "type") != null) server.type = str(object, "type");
            server.modpack = str(object, "modpack");
            if (object.has("port") && object.get("port").isJsonPrimitive()) {
                server.port = object.get("port").getAsInt();
            }
            JsonObject sponsor = object.getAsJsonObject("sponsor");
            if (sponsor.has("order") && sponsor.get("order").isJsonPrimitive()) {
                server.order = sponsor.get("order").getAsInt();
            }
            if (object.has("mods") && object.get("mods").isJsonPrimitive()) {
                server.mods = object.get("mods").getAsInt();
            }
            out.add(server);
        }
    }

    /** Pack, icono y contador de mods desde la API de packs. */
    private static void enrichFromPacks(AstraCloudClient client, List<Server> servers) {
        // For servers with a modpack, fetches the pack and icon; mods are counted from the latest
        // stable version only when the catalog gave no count. Any exception stops enrichment for
        // that server alone.
        for (Server server : servers) {
            if (server.modpack == null) continue;
            try {
                JsonObject pack = client.modpack(server.modpack);
                server.pack = pack;
                server.iconUrl = str(pack, "icon_url");
                if (server.mods == null) {
                    String stable = str(pack, "latest_stable");
                    if (stable != null) {
                        JsonObject version = client
                                .modpackVersion(server.modpack, stable)
                                .getAsJsonObject("version");
                        // The manifest may be an object holding a files array or the array itself;
                        // both shapes are accepted.
                        JsonArray files = version.has("manifest") && version.get("manifest").isJsonObject()
                                ? version.getAsJsonObject("manifest").getAsJsonArray("files")
                                : null;
                        if (files == null && version.has("manifest")
                                && version.get("manifest").isJsonArray()) {
                            files = version.getAsJsonArray("manifest");
                        }
                        if (files != null) {
                            // Counts only entries whose type is mod; types mod, mod and
                            // resourcepack give 2.
                            int mods = 0;
                            for (JsonElement file : files) {
                                if ("mod".equals(str(file.getAsJsonObject(), "type"))) mods++;
                            }
                            server.mods = mods;
                        }
                    }
                }
            } catch (Exception ignored) {
                // Sin datos del pack: se quedan los valores por defecto.
            }
        }
    }

    /** Server List Ping (1.7+). */
    private static void ping(Server server) {
        try (Socket socket = new Socket()) {
            // Connect and read both time out after 2.5 s.
            socket.connect(new InetSocketAddress(server.host, server.port), 2500);
            socket.setSoTimeout(2500);
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            DataInputStream in = new DataInputStream(socket.getInputStream());

            // The handshake is buffered first so its byte length can be written as a varint prefix
            // before it.
            ByteArrayOutputStream handshake = new ByteArrayOutputStream();
            DataOutputStream hs = new DataOutputStream(handshake);
            hs.writeByte(0x00);
            varint(hs, 765);
            byte[] hostBytes = server.host.getBytes(StandardCharsets.UTF_8);
            varint(hs, hostBytes.length);
            hs.write(hostBytes);
            hs.writeShort(server.port);
            varint(hs, 1);
            varint(out, handshake.size());
            out.write(handshake.toByteArray());
            out.write(new byte[]{0x01, 0x00});

            // The outer packet length is discarded; the packet id must then be 0x00, followed by
            // the JSON string length.
            readVarint(in); // longitud del paquete
            if (readVarint(in) != 0x00) return;
            int length = readVarint(in);
            // Lengths outside 1 to 400000 end the ping without reading a payload.
            if (length <= 0 || length > 400_000) return;
            byte[] payload = new byte[length];
            in.readFully(payload);
            JsonObject status = JsonParser.parseString(
                    new String(payload, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject players = status.getAsJsonObject("players");
            if (players != null) {
                // A missing online field throws into the catch, leaving online and max null.
                server.online = players.get("online").getAsInt();
                server.max = players.has("max") ? players.get("max").getAsInt() : null;
            }
        } catch (Exception ignored) {
            // Caído o filtrado: se muestra todo menos los jugadores.
        } finally {
            // Set on every path, so the UI can tell a finished ping from one still pending.
            server.checked = true;
        }
    }

    /**
     * Writes 7 bits per byte, low bits first, with the high bit marking that more bytes follow;
     * 300 becomes 0xAC 0x02. The unsigned shift means negative values take five bytes.
     */
    private static void varint(DataOutputStream out, int value) throws IOException {
        int v = value;
        while ((v & ~0x7F) != 0) {
            out.writeByte((v & 0x7F) | 0x80);
            v >>>= 7;
        }
        out.writeByte(v);
    }

    /**
     * Reverses varint, stopping after five bytes even if the continuation bit is still set; end of
     * stream throws EOFException.
     */
    private static int readVarint(InputStream in) throws IOException {
        int value = 0;
        int shift = 0;
        int b;
        do {
            b = in.read();
            if (b < 0) throw new EOFException();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0 && shift < 35);
        return value;
    }

    /**
     * Missing, null, non-primitive and empty values all come back as null, so callers treat an
     * empty string as absent.
     */
    private static String str(JsonObject object, String key) {
        if (object == null || !object.has(key) || object.get(key).isJsonNull()) return null;
        if (!object.get(key).isJsonPrimitive()) return null;
        String value = object.get(key).getAsString();
        return value.isEmpty() ? null : value;
    }
}
