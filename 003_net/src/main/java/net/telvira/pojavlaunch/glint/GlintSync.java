package net.telvira.pojavlaunch.glint;

import android.content.SharedPreferences;
import android.os.Build;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PC &lt;-&gt; phone world sync. The PC runs the Glint desktop launcher, which answers a
 * discovery broadcast on the LAN; worlds are exchanged with it as whole zips.
 *
 * <p>The phone is paired with one PC at a time (kept in the launcher preferences). Each
 * synced world gets a glint-sync.json marker recording the level.dat timestamp of the
 * last successful sync; a world that changed since then needs the user to pick a side.
 *
 * <p>HTTP/1.1 with Content-Length is spoken over a raw socket.
 */
public final class GlintSync {
    public static final int PORT = 25599;
    public static final int DISCOVERY_PORT = 25598;
    private static final int KEEP_BACKUPS = 5;
    static final String MARKER = "glint-sync.json";

    static SharedPreferences prefs() { return LauncherPreferences.DEFAULT_PREF; }
    public static boolean paired() { return !prefs().getString("glintSyncToken", "").isEmpty(); }
    public static String pcName() { return prefs().getString("glintSyncName", "your PC"); }
    public static void unpair() { prefs().edit().remove("glintSyncToken").remove("glintSyncHost").remove("glintSyncName").apply(); }

    public static final class Pc {
        public final String host; public final int port; public final String name;
        Pc(String host, int port, String name) { this.host = host; this.port = port; this.name = name; }
    }

    /** An instance on the PC. */
    public static final class Instance {
        public String id; public String name; public String mcVersion;
    }

    /** Data version of a Minecraft version the phone knows, or -1 if unknown. */
    public static int phoneDataVersion(String mcVersion) {
        return "26.2".equals(mcVersion) ? 4903 : -1;
    }

    /** A world saved on the PC. */
    public static final class PcWorld {
        public String instance, instanceName, mcVersion, folder, name, gameVersion;
        public int dataVersion; public long lastPlayed, size;
    }

    /** A world saved on the phone. */
    public static final class PhoneWorld {
        public String folder, name, gameVersion;
        public int dataVersion; public long lastPlayed, size;
        /** Which PC instance this world belongs to, from the glint-sync.json marker. */
        public String pcInstance;
        /** True once the world has been edited in-game since the last sync, so a pull would
            overwrite a newer save. Decided from level.dat's mtime, not chunk timestamps. */
        public boolean changedSinceSync;
    }

    /** Progress callback. total is -1 when unknown. */
    public interface Progress { void on(long done, long total); }

    // ——— Discovery ———

    /** PCs answering the discovery broadcast, within timeoutMs. */
    public static List<Pc> discover(int timeoutMs) {
        List<Pc> out = new ArrayList<>();
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setBroadcast(true);
            socket.setSoTimeout(300);
            byte[] msg = "GLINT_DISCOVER".getBytes(StandardCharsets.US_ASCII);
            // The address asked is a setting (glintDiscoveryAddress), the network's broadcast unless set.
            socket.send(new DatagramPacket(msg, msg.length,
                    InetAddress.getByName(prefs().getString("glintDiscoveryAddress", "255.255.255.255")), DISCOVERY_PORT));
            long deadline = System.currentTimeMillis() + timeoutMs;
            byte[] buf = new byte[256];
            while (System.currentTimeMillis() < deadline) {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                try { socket.receive(packet); } catch (SocketTimeoutException e) { continue; }
                String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                if (!text.startsWith("GLINT ")) continue;
                String[] parts = text.split(" ", 3);
                int port = parts.length > 1 ? parseInt(parts[1], PORT) : PORT;
                String host = packet.getAddress().getHostAddress();
                boolean seen = false;
                for (Pc p : out) if (p.host.equals(host)) seen = true;
                if (!seen) out.add(new Pc(host, port, parts.length > 2 ? parts[2] : host));
            }
        } catch (IOException ignored) {
        }
        return out;
    }

    /** Discovery first, then a subnet sweep as a fallback for networks that block the
     *  broadcast (some routers do between clients). */
    public static List<Pc> find() {
        List<Pc> found = discover(1500);
        if (!found.isEmpty()) return found;
        return scanSubnet();
    }

    static List<Pc> scanSubnet() {
        List<Pc> found = Collections.synchronizedList(new ArrayList<>());
        // The swept /24 is a setting (glintSweepSubnet, such as "192.168.1."), the Wi-Fi's unless set.
        String subnet = prefs().getString("glintSweepSubnet", null);
        if (subnet == null) try {
            search:
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) continue;
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (a instanceof Inet4Address && a.isSiteLocalAddress()) {
                        String host = a.getHostAddress();
                        subnet = host.substring(0, host.lastIndexOf('.') + 1); // 192.168.1.
                        if (ni.getName().startsWith("wlan")) break search; // prefer the Wi-Fi network
                    }
                }
            }
        } catch (IOException ignored) {
        }
        if (subnet == null) return found;
        ExecutorService pool = Executors.newFixedThreadPool(48);
        for (int i = 1; i < 255; i++) {
            String host = subnet + i;
            pool.execute(() -> {
                try {
                    try (Socket socket = new Socket()) {
                        socket.connect(new InetSocketAddress(host, PORT), 350);
                    }
                    found.add(hello(host, PORT));
                } catch (IOException ignored) {
                    // closed, filtered or not Glint
                }
            });
        }
        pool.shutdown();
        try { pool.awaitTermination(4, TimeUnit.SECONDS); } catch (InterruptedException ignored) {}
        return new ArrayList<>(found);
    }

    /** Confirms a host answers as a Glint PC and reads its name. */
    public static Pc hello(String host, int port) throws IOException {
        JSONObject json = json(requestBytes("GET", host, port, "/hello", null, null).body());
        if (!"glint".equals(json.optString("app"))) throw new IOException("That address isn't Glint on a PC.");
        return new Pc(host, port, json.optString("name", host));
    }

    public static void pair(Pc pc, String code) throws IOException {
        JSONObject req = new JSONObject();
        try {
            req.put("code", code.replaceAll("\\D", ""));
            req.put("device", Build.MANUFACTURER + " " + Build.MODEL);
        } catch (JSONException e) { throw new IOException(e); }
        JSONObject json = json(requestBytes("POST", pc.host, pc.port, "/pair", null,
                req.toString().getBytes(StandardCharsets.UTF_8)).body());
        prefs().edit()
                .putString("glintSyncHost", pc.host)
                .putInt("glintSyncPort", pc.port)
                .putString("glintSyncToken", json.optString("token"))
                .putString("glintSyncName", json.optString("name", pc.name))
                .apply();
    }

    // ——— Transfers ———

    public static List<Instance> instances() throws IOException {
        JSONArray arr = jsonArray(authed("GET", "/instances", null, 0, null).body());
        List<Instance> out = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.optJSONObject(i);
            Instance inst = new Instance();
            inst.id = o.optString("id"); inst.name = o.optString("name");
            inst.mcVersion = o.optString("mcVersion");
            out.add(inst);
        }
        return out;
    }

    public static List<PcWorld> pcWorlds() throws IOException {
        JSONArray arr = jsonArray(authed("GET", "/worlds", null, 0, null).body());
        List<PcWorld> out = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.optJSONObject(i);
            PcWorld w = new PcWorld();
            w.instance = o.optString("instance"); w.instanceName = o.optString("instanceName");
            w.mcVersion = o.optString("mcVersion"); w.folder = o.optString("folder");
            w.name = o.optString("name"); w.gameVersion = o.optString("gameVersion");
            w.dataVersion = o.optInt("dataVersion");
            w.lastPlayed = o.optLong("lastPlayed") * 1000L;
            w.size = o.optLong("size");
            out.add(w);
        }
        return out;
    }

    public static List<PhoneWorld> phoneWorlds(File gameDir) {
        List<PhoneWorld> out = new ArrayList<>();
        File[] dirs = new File(gameDir, "saves").listFiles();
        if (dirs == null) return out;
        for (File world : dirs) {
            File level = new File(world, "level.dat");
            if (!level.exists()) continue;
            PhoneWorld w = new PhoneWorld();
            w.folder = world.getName();
            LevelInfo info = levelInfo(level);
            w.name = info.name.isEmpty() ? world.getName() : info.name;
            w.dataVersion = info.dataVersion;
            w.gameVersion = info.versionName;
            w.lastPlayed = level.lastModified();
            w.size = size(world);
            JSONObject marker = readMarker(world);
            w.pcInstance = marker != null ? marker.optString("instance", null) : null;
            w.changedSinceSync = changedSinceSync(world);
            out.add(w);
        }
        Collections.sort(out, (a, b) -> Long.compare(b.lastPlayed, a.lastPlayed));
        return out;
    }

    /** True when a download into folderName would replace a phone world changed since its last sync. */
    public static boolean wouldConflict(File gameDir, String folderName) {
        File world = new File(new File(gameDir, "saves"), folderName);
        return world.exists() && changedSinceSync(world);
    }

    /** Download a PC world into the phone's saves folder. Never deletes work: a world
     *  already there is backed up first, and anything that would not unpack as a
     *  world is discarded before the save folder is touched. */
    public static void download(File gameDir, PcWorld world, String folderName, File tmpDir, Progress progress) throws IOException {
        File zip = new File(tmpDir, "glint-get-" + System.nanoTime() + ".zip");
        try {
            authed("GET", "/world?instance=" + enc(world.instance) + "&folder=" + enc(world.folder),
                    null, 0, null).saveTo(zip, progress);
            File saves = new File(gameDir, "saves");
            if (!saves.exists() && !saves.mkdirs()) throw new IOException("Can't create " + saves);
            File staging = new File(saves, ".glint-incoming-" + System.nanoTime());
            try {
                unzipSafe(zip, staging);
            } catch (IOException | RuntimeException e) {
                deleteTree(staging);
                throw e;
            }
            if (!new File(staging, "level.dat").exists()) {
                deleteTree(staging);
                throw new IOException("That isn't a Minecraft world.");
            }
            File target = new File(saves, folderName);
            if (target.exists()) {
                backup(gameDir, target);
                deleteTree(target);
            }
            if (!staging.renameTo(target)) throw new IOException("Can't move the world into place");
            writeMarker(target, world.instance);
        } finally {
            zip.delete();
        }
    }

    /** Upload a phone world to the PC. Without force, the PC may answer with a
     *  conflict instead of overwriting its world. */
    public static void upload(File gameDir, String folderName, String pcInstance, boolean force,
                              File tmpDir, Progress progress) throws IOException {
        File world = new File(new File(gameDir, "saves"), folderName);
        File zip = new File(tmpDir, "glint-send-" + System.nanoTime() + ".zip");
        try {
            zipWorld(world, zip);
            String path = "/world?instance=" + enc(pcInstance) + "&folder=" + enc(folderName)
                    + (force ? "&force=1" : "");
            Response r;
            try (InputStream in = new BufferedInputStream(new FileInputStream(zip))) {
                r = authed("POST", path, in, zip.length(), progress);
            }
            r.body(); // reads the answer and closes the connection
            writeMarker(world, pcInstance);
        } finally {
            zip.delete();
        }
    }

    // ——— Markers ———

    static JSONObject readMarker(File world) {
        File file = new File(world, "glint-sync.json");
        if (!file.exists()) return null;
        try {
            return new JSONObject(Tools.read(file.getAbsolutePath()));
        } catch (IOException | JSONException e) {
            return null; // a corrupt marker is treated as "never synced"
        }
    }

    static void writeMarker(File world, String pcInstance) throws IOException {
        JSONObject marker = new JSONObject();
        try {
            marker.put("lastSync", System.currentTimeMillis());
            marker.put("levelMtime", new File(world, "level.dat").lastModified());
            marker.put("instance", pcInstance);
        } catch (JSONException e) { throw new IOException(e); }
        try (FileOutputStream out = new FileOutputStream(new File(world, "glint-sync.json"))) {
            out.write(marker.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** level.dat written after the last sync means the player has played on since.
     *  Two seconds of slack absorb filesystem timestamp rounding. */
    static boolean changedSinceSync(File world) {
        JSONObject marker = readMarker(world);
        if (marker == null) return true; // never synced: ask
        return Math.abs(new File(world, "level.dat").lastModified() - marker.optLong("levelMtime")) > 2000;
    }

    // ——— Files ———

    /** Copies a world into backups/worlds before it is replaced, keeping the newest few. */
    static void backup(File gameDir, File world) throws IOException {
        File dir = new File(gameDir, "backups/worlds");
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("Can't create " + dir);
        String prefix = world.getName() + "-";
        String stamp = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.ROOT).format(new Date());
        zipWorld(world, new File(dir, prefix + stamp + ".zip"));
        File[] old = dir.listFiles((d, n) -> n.startsWith(prefix)
                && n.substring(prefix.length()).matches("\\d{8}-\\d{6}\\.zip"));
        if (old != null && old.length > KEEP_BACKUPS) {
            Arrays.sort(old);
            for (int i = 0; i < old.length - KEEP_BACKUPS; i++) old[i].delete();
        }
    }

    static void zipWorld(File world, File outputZip) throws IOException {
        try (ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(outputZip)))) {
            zipInto(zos, world, "");
        }
    }

    private static void zipInto(ZipOutputStream zos, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) return;
        byte[] buf = new byte[65536];
        for (File file : files) {
            String name = prefix + file.getName();
            // the game's lock file and the sync marker are not part of the world
            if (name.equals("session.lock") || name.equals("glint-sync.json")) continue;
            if (file.isDirectory()) {
                zipInto(zos, file, name + "/");
            } else {
                zos.putNextEntry(new ZipEntry(name));
                try (InputStream in = new FileInputStream(file)) {
                    int n;
                    while ((n = in.read(buf)) > 0) zos.write(buf, 0, n);
                }
                zos.closeEntry();
            }
        }
    }

    /** Unpacks a zip, refusing any entry that would land outside the target folder. */
    static void unzipSafe(File zip, File target) throws IOException {
        String root = target.getCanonicalPath() + File.separator;
        if (!target.exists() && !target.mkdirs()) throw new IOException("Can't create " + target);
        byte[] buf = new byte[65536];
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(new FileInputStream(zip)))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("Unsafe path in world zip: " + entry.getName());
                }
                if (entry.isDirectory()) { out.mkdirs(); continue; }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    throw new IOException("Can't create " + parent);
                }
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
                }
            }
        }
    }

    static void deleteTree(File f) {
        File[] kids = f.listFiles();
        if (kids != null) for (File kid : kids) deleteTree(kid);
        f.delete();
    }

    static long size(File f) {
        if (f.isFile()) return f.length();
        long total = 0;
        File[] kids = f.listFiles();
        if (kids != null) for (File kid : kids) total += size(kid);
        return total;
    }

    /** Reads name, data version and version name from the GZIP NBT of level.dat without
     *  any NBT library: only the few tags needed are parsed and everything else is skipped. */
    public static LevelInfo levelInfo(File level) {
        LevelInfo info = new LevelInfo();
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(new FileInputStream(level))))) {
            if (in.readByte() != 10) return info; // root tag
            in.readUTF(); // root name
            walk(in, "", info);
        } catch (IOException | RuntimeException ignored) {
            // truncated or odd world: show what was found, not an error
        }
        return info;
    }

    private static void walk(DataInputStream in, String path, LevelInfo info) throws IOException {
        while (true) {
            byte type = in.readByte();
            if (type == 0) return; // TAG_End
            String name = in.readUTF();
            String key = path.isEmpty() ? name : path + "/" + name;
            if (type == 8 && key.equals("Data/LevelName")) { info.name = in.readUTF(); continue; }
            if (type == 3 && key.equals("Data/DataVersion")) { info.dataVersion = in.readInt(); continue; }
            if (type == 8 && key.equals("Data/Version/Name")) { info.versionName = in.readUTF(); continue; }
            if (type == 10) { walk(in, key, info); continue; }
            skip(in, type);
        }
    }

    private static void skip(DataInputStream in, int type) throws IOException {
        switch (type) {
            case 1: in.skipBytes(1); return;            // byte
            case 2: in.skipBytes(2); return;            // short
            case 3: case 5: in.skipBytes(4); return;    // int, float
            case 4: case 6: in.skipBytes(8); return;    // long, double
            case 8: in.readUTF(); return;               // string
            case 7: in.skipBytes(Math.max(0, in.readInt())); return; // byte array
            case 11: in.skipBytes(Math.max(0, in.readInt()) * 4); return; // int array
            case 12: in.skipBytes(Math.max(0, in.readInt()) * 8); return; // long array
            case 9: { // list
                byte child = in.readByte();
                int count = in.readInt();
                for (int i = 0; i < count; i++) {
                    if (child == 10) walk(in, "\u0000", new LevelInfo());
                    else skip(in, child);
                }
                return;
            }
            case 10: walk(in, "\u0000", new LevelInfo()); return;
            default: throw new IOException("bad NBT tag " + type);
        }
    }

    public static final class LevelInfo {
        public String name = "";
        public int dataVersion;
        public String versionName = "";
    }

    public static final class Conflict extends IOException {
        Conflict(String code) { super(code); }
    }

    // ——— HTTP over a raw socket ———

    static final class Response {
        final int code; final InputStream in; final long length; final Socket socket;
        Response(int code, InputStream in, long length, Socket socket) {
            this.code = code; this.in = in; this.length = length; this.socket = socket;
        }
        String body() throws IOException {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                long m = length < 0 ? Long.MAX_VALUE : length; int n;
                while (m > 0 && (n = in.read(buf, 0, (int) Math.min(buf.length, m))) > 0) { out.write(buf, 0, n); m -= n; }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            } finally { socket.close(); }
        }
        void saveTo(File dest, Progress progress) throws IOException {
            try (OutputStream out = new FileOutputStream(dest)) {
                byte[] buf = new byte[262144]; long done = 0; int n;
                while ((length < 0 || done < length) &&
                        (n = in.read(buf, 0, (int) (length < 0 ? buf.length : Math.min(buf.length, length - done)))) > 0) {
                    out.write(buf, 0, n); done += n;
                    if (progress != null) progress.on(done, length);
                }
                if (length >= 0 && done < length) throw new IOException("The connection to the PC dropped. Try again.");
            } finally { socket.close(); }
        }
    }

    private static Response authed(String method, String path, InputStream body, long length, Progress progress) throws IOException {
        String host = prefs().getString("glintSyncHost", "");
        if (host.isEmpty() || !paired()) throw new IOException("Pair with your PC first.");
        try {
            return request(method, host, prefs().getInt("glintSyncPort", PORT), path,
                    prefs().getString("glintSyncToken", ""), body, length, progress);
        } catch (ConnectException | SocketTimeoutException | NoRouteToHostException e) {
            throw new IOException("Can't reach " + pcName() + ". Is Glint open on the PC with "
                    + "\"Share worlds with my phone\" on, and both on the same Wi-Fi?");
        }
    }

    /** A request with an optional small in-memory body (pairing, hello). */
    private static Response requestBytes(String method, String host, int port, String path, String token, byte[] body) throws IOException {
        return request(method, host, port, path, token,
                body == null ? null : new ByteArrayInputStream(body),
                body == null ? 0 : body.length, null);
    }

    private static Response request(String method, String host, int port, String path, String token,
                                    InputStream body, long length, Progress progress) throws IOException {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), 4000);
            socket.setSoTimeout(60000); // per read
            OutputStream out = new BufferedOutputStream(socket.getOutputStream(), 65536);
            StringBuilder head = new StringBuilder();
            head.append(method).append(' ').append(path).append(" HTTP/1.1\r\n");
            head.append("Host: ").append(host).append(':').append(port).append("\r\n");
            head.append("Connection: close\r\n");
            head.append("Content-Length: ").append(body == null ? 0 : length).append("\r\n");
            if (token != null) head.append("X-Glint-Token: ").append(token).append("\r\n");
            if (body != null && "POST".equals(method) && path.equals("/pair"))
                head.append("Content-Type: application/json\r\n");
            head.append("\r\n");
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            if (body != null) {
                byte[] buf = new byte[262144]; long done = 0; int n;
                while ((n = body.read(buf)) > 0) {
                    out.write(buf, 0, n); done += n;
                    if (progress != null) progress.on(done, length);
                }
            }
            out.flush();

            BufferedInputStream in = new BufferedInputStream(socket.getInputStream(), 65536);
            String[] status = readLine(in).split(" ", 3);
            int code = status.length > 1 ? parseInt(status[1], 0) : 0;
            long contentLength = -1;
            String line;
            while (!(line = readLine(in)).isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("content-length"))
                    contentLength = Long.parseLong(line.substring(colon + 1).trim());
            }
            Response r = new Response(code, in, contentLength, socket);
            if (code == 200) return r;
            String err = r.body();
            try { err = new JSONObject(err).optString("error", err); } catch (JSONException ignored) {}
            if (code == 401) { unpair(); throw new IOException("Your PC no longer knows this phone. Pair again."); }
            if (code == 409 && err.startsWith("conflict")) throw new Conflict(err);
            throw new IOException(err.isEmpty() ? ("The PC answered " + code) : err);
        } catch (IOException | RuntimeException e) {
            socket.close();
            throw e;
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') sb.append((char) c);
            if (sb.length() > 8192) throw new IOException("bad response");
        }
        if (c < 0 && sb.length() == 0) throw new IOException("The PC closed the connection.");
        return sb.toString();
    }

    private static JSONObject json(String s) throws IOException {
        try { return new JSONObject(s); } catch (JSONException e) { throw new IOException("Unexpected answer from the PC"); }
    }

    private static JSONArray jsonArray(String s) throws IOException {
        try { return new JSONArray(s); } catch (JSONException e) { throw new IOException("Unexpected answer from the PC"); }
    }

    private static String enc(String s) {
        try { return URLEncoder.encode(s, "UTF-8").replace("+", "%20"); }
        catch (UnsupportedEncodingException e) { return s; }
    }

    private static int parseInt(String s, int def) {
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return def; }
    }

    public static String formatSize(long bytes) {
        if (bytes < 1048576) return Math.max(1, bytes / 1024) + " KB";
        return String.format(Locale.ROOT, "%.1f MB", bytes / 1048576.0);
    }
}
