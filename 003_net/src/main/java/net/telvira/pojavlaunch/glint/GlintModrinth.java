package net.telvira.pojavlaunch.glint;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Installs mods from Modrinth by project id: picks a version that fits the
 * loader and Minecraft version, preferring releases, and installs its required
 * dependencies too.
 */
public final class GlintModrinth {

    private static final String API = "https://api.modrinth.com/v2";
    private static final String TAG = "GlintModrinth";

    private GlintModrinth() {
    }

    /** The User-Agent sent with every request. */
    public static String userAgent() {
        return "glint-mobile/0.4.0";
    }

    /** Receives download progress. */
    public interface ProgressSink {
        void onBytes(long written, long total);
    }

    /** Fetches a URL and returns the body as a UTF-8 string. */
    static String getString(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestProperty("User-Agent", userAgent());
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        try {
            // Any non-2xx code, redirects included, ends in an IOException, and nothing of the
            // body is read.
            int limit = conn.getResponseCode();
            if (limit / 100 != 2) throw new IOException("HTTP " + limit + " for " + url);
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[16384];
                int count;
                while ((count = in.read(chunk)) > 0) buffer.write(chunk, 0, count);
                return buffer.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Downloads to a .part file, checks the hash if one is given and then
     * moves the file into place.
     */
    static void download(String anchor, File where, String expectedSha1,
                         String algorithm, ProgressSink on) throws IOException {
        File parent = where.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs())
            throw new IOException("Can't create " + parent);
        // The partial file sits beside the target, so the final renameTo stays on the same file
        // system. A failed download leaves the .part behind. On a bad checksum it is removed and
        // the existing target stays as it was.
        File inTransit = new File(where.getPath() + ".part");
        HttpURLConnection conn = (HttpURLConnection) new URL(anchor).openConnection();
        conn.setRequestProperty("User-Agent", userAgent());
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(60000);
        try {
            int status = conn.getResponseCode();
            if (status / 100 != 2) throw new IOException("HTTP " + status + " for " + anchor);
            // Content length may be -1 when the server doesn't send it; the sink receives it
            // unchanged.
            long total = conn.getContentLengthLong();
            MessageDigest fingers = MessageDigest.getInstance(algorithm);
            try (InputStream in = conn.getInputStream();
                 OutputStream out = new FileOutputStream(inTransit)) {
                byte[] chunk = new byte[65536];
                long done = 0;
                int count;
                while ((count = in.read(chunk)) > 0) {
                    out.write(chunk, 0, count);
                    fingers.update(chunk, 0, count);
                    done += count;
                    if (on != null) on.onBytes(done, total);
                }
            }
            // The hash is always computed but only compared when an expected value is given; an
            // empty one skips the check. The algorithm must match the kind of hash passed in.
            if (expectedSha1 != null && !expectedSha1.isEmpty()
                    && !hex(fingers.digest()).equalsIgnoreCase(expectedSha1)) {
                inTransit.delete();
                throw new IOException("Checksum mismatch for " + where.getName());
            }
            // Deleting first is required because renameTo won't overwrite on every platform. A
            // failure here leaves the old file in place.
            if (where.exists() && !where.delete()) throw new IOException("Can't replace " + where);
            if (!inTransit.renameTo(where))
                throw new IOException("Can't move " + inTransit + " to " + where);
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        } finally {
            conn.disconnect();
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        // Each byte becomes two lowercase hex digits, so 0x0a becomes "0a", never "a".
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** The SHA-256 hash of a file, as lowercase hex. */
    public static String sha256(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest fingers = MessageDigest.getInstance("SHA-256");
            byte[] chunk = new byte[65536];
            int count;
            while ((count = in.read(chunk)) > 0) fingers.update(chunk, 0, count);
            return hex(fingers.digest());
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private static String urlEncode(String text) throws IOException {
        return java.net.URLEncoder.encode(text, "UTF-8");
    }

    /**
     * The version of the project for the given loader and Minecraft version.
     * The first release is preferred; if there is none, the first version
     * listed; null if there are no versions at all.
     */
    public static JSONObject bestVersion(String project, String loader,
                                         String minecraft) throws IOException {
        String query = "https://api.modrinth.com/v2/project/" + project + "/version"
                + "?loaders=" + urlEncode("[\"" + loader + "\"]")
                + "&game_versions=" + urlEncode("[\"" + minecraft + "\"]");
        try {
            JSONArray availableVersions = new JSONArray(getString(query));
            JSONObject leading = null;
            for (int i = 0; i < availableVersions.length(); i++) {
                JSONObject mod = availableVersions.getJSONObject(i);
                // Returns the first release in the order Modrinth lists them. Without any, the
                // first version of any type is used.
                if ("release".equals(mod.optString("version_type"))) return mod;
                if (leading == null) leading = mod;
            }
            return leading;
        } catch (JSONException e) {
            throw new IOException("Bad Modrinth reply for " + project, e);
        }
    }

    /**
     * The Minecraft versions for which there is a build of the project for the
     * given loader, in the order Modrinth lists them, without duplicates and
     * without snapshot-style names.
     */
    public static List<String> gameVersions(String project, String loader) throws IOException {
        List<String> known = new ArrayList<>();
        try {
            JSONArray versions = new JSONArray(getString("https://api.modrinth.com/v2/project/"
                    + project + "/version?loaders=" + urlEncode("[\"" + loader + "\"]")));
            for (int i = 0; i < versions.length(); i++) {
                JSONArray tags = versions.getJSONObject(i).optJSONArray("game_versions");
                if (tags == null) continue;
                for (int j = 0; j < tags.length(); j++) {
                    String tag = tags.getString(j);
                    // Keeps only dotted numeric names such as "1.20.1". Snapshots like "23w31a"
                    // and pre-releases like "1.20-pre1" are dropped.
                    if (tag.matches("\\d+(\\.\\d+)+") && !known.contains(tag)) known.add(tag);
                }
            }
            return known;
        } catch (JSONException e) {
            throw new IOException("Bad Modrinth reply for " + project, e);
        }
    }

    /**
     * Installs the project and its required dependencies into the mods folder.
     *
     * @param alreadyHandled project ids to skip; the installed ones are added.
     * @return the project ids that were installed or were already present.
     */
    public static List<String> install(String project, String loader, String minecraft,
                                       File modsDir, Set<String> alreadyHandled) throws IOException {
        List<String> installed = new ArrayList<>();
        installInner(project, loader, minecraft, modsDir, alreadyHandled, installed, 0);
        return installed;
    }

    private static void installInner(String project, String loader, String minecraft,
                                     File modsDir, Set<String> handled,
                                     List<String> installed, int depth) throws IOException {
        // The depth cap of 6 stops long or cyclic dependency chains. Deeper dependencies are
        // skipped silently, not reported as errors.
        if (depth > 6 || handled.contains(project)) return;
        // Marked before the download, so a cycle back to this project stops, and a failed project
        // isn't retried within the same set.
        handled.add(project);
        JSONObject chosen = bestVersion(project, loader, minecraft);
        if (chosen == null)
            throw new IOException(project + " has no build for " + minecraft + " (" + loader + ")");
        try {
            // remember the project id as well, so a slug and its id aren't handled twice
            handled.add(chosen.getString("project_id"));
            JSONArray files = chosen.getJSONArray("files");
            JSONObject file = files.getJSONObject(0);
            for (int i = 0; i < files.length(); i++)
                if (files.getJSONObject(i).optBoolean("primary")) file = files.getJSONObject(i);
            String name = file.getString("filename");
            // The name comes from the server and becomes a path inside modsDir, so separators and
            // ".." are refused.
            if (name.contains("/") || name.contains("\\") || name.contains(".."))
                throw new IOException("Bad file name " + name);
            File jar = new File(modsDir, name);
            String sha1 = file.getJSONObject("hashes").optString("sha1");
            // An existing file with the same name counts as installed and isn't checked against
            // the hash.
            if (!jar.exists()) download(file.getString("url"), jar, sha1, "SHA-1", null);
            installed.add(project);
            JSONArray needs = chosen.optJSONArray("dependencies");
            if (needs != null) for (int i = 0; i < needs.length(); i++) {
                JSONObject dependency = needs.getJSONObject(i);
                if (!"required".equals(dependency.optString("dependency_type"))) continue;
                String depProject = dependency.optString("project_id", null);
                // dependencies without a project id can't be installed
                if (depProject == null || depProject.isEmpty() || "null".equals(depProject)) continue;
                try {
                    installInner(depProject, loader, minecraft, modsDir, handled, installed, depth + 1);
                } catch (IOException e) {
                    Log.w(TAG, "dependency " + depProject + " of " + project
                            + " failed", e);
                    throw e;
                }
            }
        } catch (JSONException e) {
            throw new IOException("Bad Modrinth version data for " + project, e);
        }
    }

    /** A new set for one installation series. */
    public static Set<String> newDoneSet() {
        return new HashSet<>();
    }
}
