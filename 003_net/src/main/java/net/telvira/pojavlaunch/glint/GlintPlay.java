/*
 * Talks to one JSON-over-HTTP POST endpoint for a friends-and-join service, and passes a chosen
 * server address to a later game launch through a file. Every request goes through call, which
 * posts a JSON body and turns a non-JSON reply, or any HTTP status of 400 or more, into an
 * IOException carrying readable text. join checks the host's Minecraft version against the
 * caller's profile, then TCP-probes the returned direct addresses in order and returns the first
 * one that answers. me stores the service's token in launcher preferences, and action sends that
 * token back. setPendingServer and consumePendingServer share one file, written before a launch
 * and read and deleted by it.
 */
package net.telvira.pojavlaunch.glint;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Glint's own multiplayer service. Friends live server-side; a join resolves
 * a friend's current world into a direct address. */
@SuppressWarnings("deprecation")
public final class GlintPlay {

    /**
     * Every request posts to this one endpoint, and the body's "action" field selects the
     * operation.
     */
    private static final String SERVICE = "https://glint-play.example/api/glint-play.php";
    /**
     * Preference key for the token saved by me; signedIn only tests whether it is present.
     */
    private static final String PREF_TOKEN = "glintPlayToken";
    /**
     * File name under Tools.DIR_DATA that carries a join address from setPendingServer to
     * consumePendingServer.
     */
    private static final String PENDING = "glint-join-server";
    /**
     * Connect timeout for each candidate in firstReachable, so three unreachable candidates can
     * hold join for about 7.5 seconds before it fails.
     */
    private static final int PROBE_MS = 2500;

    private GlintPlay() {}

    static JSONObject call(JSONObject body) throws IOException {
        // Both timeouts are 12 seconds; the read timeout applies to each blocking read, not to the
        // whole reply.
        HttpURLConnection c = (HttpURLConnection) new URL(SERVICE).openConnection();
        try {
            c.setConnectTimeout(12000);
            c.setReadTimeout(12000);
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // getResponseCode sends the body and waits for the status; statuses of 400 or more are
            // read from getErrorStream because getInputStream throws for them.
            int status = c.getResponseCode();
            String text;
            try (InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream()) {
                // getErrorStream can return null; the empty text then fails JSON parsing and
                // becomes the generic bad-answer message.
                text = in == null ? "" : readAll(in);
            }
            JSONObject json;
            try {
                // Parsing happens before the status check, so an error page that is not JSON
                // surfaces as the bad-answer message, not as the service's error text.
                json = new JSONObject(text);
            } catch (JSONException e) {
                throw new IOException("Glint's multiplayer service sent a bad answer.");
            }
            if (status >= 400) {
                // The service's "error" string becomes the exception message, which
                // GlintPlayDialogs shows as a toast.
                throw new IOException(json.optString("error", "Glint's multiplayer service had a problem."));
            }
            return json;
        } finally {
            c.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        // Bytes are collected first and decoded once at the end, so a multi-byte UTF-8 character
        // split across two 4096-byte reads still decodes correctly.
        java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toString("UTF-8");
    }

    /** A direct "host:port" or "[ipv6]:port" address -> TCP probe target. */
    static InetSocketAddress parse(String address) {
        // Splitting at the last colon lets "[::1]:25565" give host "::1" and port 25565; a colon
        // at index 0 or no colon means no host or no port.
        int colon = address.lastIndexOf(':');
        if (colon <= 0) return null;
        try {
            // A non-numeric port throws NumberFormatException and a port outside 0 to 65535 makes
            // InetSocketAddress throw IllegalArgumentException; the catch below maps both to null.
            int port = Integer.parseInt(address.substring(colon + 1));
            String host = address.substring(0, colon);
            if (host.startsWith("[") && host.endsWith("]")) host = host.substring(1, host.length() - 1);
            // The constructor tries to resolve the host name; a failed lookup gives an unresolved
            // address rather than an exception, which firstReachable checks.
            return new InetSocketAddress(host, port);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** First candidate that accepts a TCP connection within the probe window. */
    private static String firstReachable(JSONArray candidates) {
        // Candidates are tried strictly in the service's order, so the first one that accepts wins
        // even if a later one would be faster.
        for (int i = 0; i < candidates.length(); i++) {
            String address = candidates.optString(i);
            InetSocketAddress to = parse(address);
            if (to == null || to.isUnresolved()) continue;
            // The socket only checks reachability and is closed at once; the caller gets the
            // address string, not the connection.
            try (Socket s = new Socket()) {
                s.connect(to, PROBE_MS);
                return address;
            } catch (IOException ignored) {
                // try the next candidate
            }
        }
        // Null when the list is empty or nothing accepted, which join turns into its same-Wi-Fi
        // message.
        return null;
    }

    /** Where joining landed: the host, their world, where to join it, and the
     * Minecraft version the host's world runs. */
    public static final class Session {
        public final String hostName;
        public final String world;
        /**
         * The host's version as the service reports it; it can differ from the profile's version
         * when the match came through the "also" list.
         */
        public final String mc;
        public final String address;

        Session(String hostName, String world, String mc, String address) {
            this.hostName = hostName;
            this.world = world;
            this.mc = mc;
            this.address = address;
        }
    }

    /** Join a friend's world. expectedMc is the Minecraft version of the
     * profile the launch is about to use. */
    public static Session join(String code, String name, String expectedMc) throws IOException {
        try {
            JSONObject req = new JSONObject()
                .put("action", "join")
                .put("code", code)
                .put("name", name)
                .put("tunnel", new JSONArray());
            JSONObject out = call(req);
            // getString throws JSONException when a field is missing, and the catch at the end of
            // join maps that to an IOException.
            String mc = out.getString("mc");
            String hostName = out.getString("hostName");
            JSONArray also = out.optJSONArray("also");
            // A null expectedMc never matches. Example: mc "1.21.4" with also ["1.21.5"] and a
            // profile on "1.21.5" fails the first test, and the loop then sets versionOk and
            // stops.
            boolean versionOk = expectedMc != null && expectedMc.equals(mc);
            for (int i = 0; !versionOk && also != null && i < also.length(); i++) {
                versionOk = also.optString(i).equals(expectedMc);
            }
            // The version is checked before any probe, so a mismatch costs no connection attempts.
            if (!versionOk) {
                throw new IOException(hostName + "'s world is on Minecraft " + mc
                    + ". Pick a " + mc + " profile here first. Phones can run up to 26.2.");
            }
            String address = firstReachable(out.getJSONArray("direct"));
            if (address == null) {
                throw new IOException("Couldn't reach " + hostName
                    + "'s world from this phone yet. Join the same Wi-Fi as the host and try again.");
            }
            return new Session(hostName, out.getString("world"), mc, address);
        } catch (JSONException e) {
            throw new IOException("Glint's multiplayer service sent a bad answer.");
        }
    }

    // ── pending join handoff ─────────────────────────────────────────────────

    private static File pendingFile() {
        // Fixed location, so only one address can be pending at a time.
        return new File(Tools.DIR_DATA, PENDING);
    }

    /** Park a server address for a later launch to join. */
    public static void setPendingServer(String address) throws IOException {
        // Files.write creates or truncates the file, so a newer join replaces any address still
        // waiting.
        Files.write(pendingFile().toPath(), address.getBytes(StandardCharsets.UTF_8));
    }

    /** The parked address, consumed (deleted) so a later launch never re-joins. */
    public static String consumePendingServer() {
        File f = pendingFile();
        // With no file there is no pending join, and nothing is deleted.
        if (!f.isFile()) return null;
        try {
            String address = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim();
            return address.isEmpty() ? null : address;
        } catch (IOException e) {
            return null;
        } finally {
            // The delete runs on every path, including a read error and empty or whitespace-only
            // content, so a bad file is dropped instead of retried on every launch.
            f.delete();
        }
    }

    // ── identity ─────────────────────────────────────────────────────────────

    private static String token() {
        // Null until me has succeeded once on this device.
        return LauncherPreferences.DEFAULT_PREF.getString(PREF_TOKEN, null);
    }

    /** True once this device has a Glint Play identity. */
    public static boolean signedIn() {
        return token() != null;
    }

    /** Mint the device identity on first use, store the token, return the
     * friend code plus current friends and requests. */
    public static JSONObject me(String name) throws IOException {
        try {
            JSONObject req = new JSONObject().put("action", "me").put("name", name);
            // The first call sends no token; later calls send the stored one.
            if (token() != null) req.put("token", token());
            JSONObject out = call(req);
            // Every successful reply overwrites the stored token; a reply without "token" throws
            // and leaves the old one in place.
            LauncherPreferences.DEFAULT_PREF.edit().putString(PREF_TOKEN, out.getString("token")).apply();
            return out;
        } catch (JSONException e) {
            throw new IOException("Glint's multiplayer service sent a bad answer.");
        }
    }

    /** An authenticated friends action (friend_add, friend_answer, invite_clear) */
    public static JSONObject action(String action, JSONObject extras) throws IOException {
        try {
            // The caller's extras object is filled with action and token and sent as is; with no
            // stored token, putting null removes the "token" key, so the request goes out without
            // one.
            return call(extras.put("action", action).put("token", token()));
        } catch (JSONException e) {
            throw new IOException("Glint's multiplayer service sent a bad answer.");
        }
    }
}
