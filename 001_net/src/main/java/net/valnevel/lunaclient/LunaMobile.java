/*
 * Sets up and maintains a dedicated game profile, recognised only by its game directory being
 * GAME_DIR. On app start, ensureProfileAsync creates that profile once on a background thread. It
 * fetches the remote manifest, writes the loader's version JSON, registers and selects the
 * profile, then recreates the activity. Before each launch, prepareLaunch refreshes the version
 * id, brings the mods directory in line with the manifest by SHA-256, and rewrites the default
 * config. A hidden list in the mods directory records what was installed, so mods dropped from the
 * manifest get removed on the next sync.
 */
package net.valnevel.lunaclient;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.modloaders.FabriclikeUtils;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;
import net.telvira.pojavlaunch.utils.DownloadUtils;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;
import net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tự cấu hình hồ sơ LunaClient và tự cập nhật mod khi mở game.
 */
public final class LunaMobile {
    /**
     * The manifest is fetched both at profile creation and before every launch. It must carry
     * schema 1 and the keys minecraft, fabricLoader and mods; profileName and config are optional.
     */
    public static final String MANIFEST_URL =
            "https://mobile-downloads.example/download/mobile/luna-mobile.json";
    /**
     * Used both as the profile's relative game directory and as the only marker findProfileKey and
     * prepareLaunch use to recognise this profile.
     */
    public static final String GAME_DIR = "lunaclient";
    private static final String TAG = "LunaMobile";
    /**
     * Its name starts with a dot and does not end in .jar, so the stale-file sweep in syncMods
     * never deletes the list itself.
     */
    private static final String INSTALLED_LIST = ".lunaclient-installed";

    private LunaMobile() {
    }

    /**
     * Network I/O keeps this off the UI thread. The activity is recreated only when a profile was
     * actually added, so it reloads the profile list. Failures are only logged, and the next call
     * tries again.
     */
    public static void ensureProfileAsync(Activity activity) {
        new Thread(() -> {
            try {
                if (ensureProfile()) {
                    activity.runOnUiThread(activity::recreate);
                }
            } catch (Throwable e) {
                Log.w(TAG, "Chưa tạo được hồ sơ LunaClient (thử lại lần mở app sau)", e);
            }
        }, "LunaClient-profile").start();
    }

    /**
     * Synchronized so that two concurrent calls cannot both see no profile and add two. Profiles
     * are loaded before the lookup, and the profile file is written before currentProfile is
     * pointed at the new key.
     */
    synchronized static boolean ensureProfile() throws IOException, JSONException {
        LauncherProfiles.load();
        if (findProfileKey() != null) return false;

        JSONObject manifest = fetchManifest();
        String versionId = installFabric(manifest);
        MinecraftProfile profile = new MinecraftProfile();
        profile.name = manifest.optString("profileName",
                "LunaClient " + manifest.getString("minecraft"));
        profile.lastVersionId = versionId;
        profile.gameDir = GAME_DIR;
        profile.icon = "fabric";

        // A free key keeps an existing profile entry from being overwritten.
        String key = LauncherProfiles.getFreeProfileKey();
        LauncherProfiles.mainProfileJson.profiles.put(key, profile);
        LauncherProfiles.write();
        LauncherPreferences.DEFAULT_PREF.edit().putString("currentProfile", key).apply();
        Log.i(TAG, "Đã tạo hồ sơ " + profile.name + " (" + versionId + ")");
        return true;
    }

    /**
     * Returns the first match, or null when none; it reads the in-memory profiles, so
     * LauncherProfiles.load must have run first.
     */
    private static String findProfileKey() {
        for (Map.Entry<String, MinecraftProfile> entry : LauncherProfiles.mainProfileJson.profiles.entrySet()) {
            if (GAME_DIR.equals(entry.getValue().gameDir)) return entry.getKey();
        }
        return null;
    }

    private static JSONObject fetchManifest() throws IOException, JSONException {
        JSONObject manifest = new JSONObject(DownloadUtils.downloadString(MANIFEST_URL));
        // optInt gives 0 for a missing or non-numeric schema, so such a manifest is rejected like
        // any other version.
        if (manifest.optInt("schema") != 1) {
            throw new IOException("Manifest LunaClient không đúng định dạng");
        }
        return manifest;
    }

    /**
     * The loader JSON is downloaded every time because its id is the returned version id. The file
     * is only written when absent, so an existing version JSON is never overwritten.
     */
    private static String installFabric(JSONObject manifest) throws IOException, JSONException {
        String source = FabriclikeUtils.FABRIC_UTILS.createJsonDownloadUrl(
                manifest.getString("minecraft"),
                manifest.getString("fabricLoader"));
        String fabricJson = DownloadUtils.downloadString(source);
        String versionId = new JSONObject(fabricJson).getString("id");
        File versionDir = new File(Tools.DIR_HOME_VERSION, versionId);
        File versionFile = new File(versionDir, versionId + ".json");
        if (!versionFile.isFile()) {
            if (!versionDir.isDirectory() && !versionDir.mkdirs()) {
                throw new IOException("Không tạo được " + versionDir);
            }
            Tools.write(versionFile.getAbsolutePath(), fabricJson);
        }
        return versionId;
    }

    public static void prepareLaunch(MinecraftProfile profile, File gameDirectory) {
        // Profiles with any other game directory are left untouched.
        if (profile == null || !GAME_DIR.equals(profile.gameDir)) return;
        try {
            JSONObject manifest = fetchManifest();
            String versionId = installFabric(manifest);
            // The profile file is only rewritten when the loader version id actually changed.
            if (!versionId.equals(profile.lastVersionId)) {
                profile.lastVersionId = versionId;
                LauncherProfiles.write();
            }
            syncMods(manifest.getJSONArray("mods"), new File(gameDirectory, "mods"));
            JSONObject defaultConfig = manifest.optJSONObject("config");
            if (defaultConfig != null) {
                File configFile = new File(gameDirectory, "config/lunaclient.json");
                File configDir = configFile.getParentFile();
                if (configDir != null && !configDir.isDirectory()) configDir.mkdirs();
                // Written on every launch with two-space indent, so local edits to this file are
                // replaced whenever the manifest has a config.
                Tools.write(configFile.getAbsolutePath(), defaultConfig.toString(2));
            }
        } catch (Throwable e) {
            // Không để lỗi mạng hoặc lỗi checksum chặn hẳn việc chơi bản đã có sẵn.
            Log.w(TAG, "Không cập nhật được mod LunaClient, chạy với bản đang có", e);
        }
    }

    /**
     * Any failure throws out of the loop. Mods handled before it stay installed, but the installed
     * list is not rewritten for that run.
     */
    static void syncMods(JSONArray mods, File modsDirectory) throws IOException, JSONException {
        if (!modsDirectory.isDirectory() && !modsDirectory.mkdirs()) {
            throw new IOException("Không tạo được " + modsDirectory);
        }
        Set<String> expected = new HashSet<>();

        for (int i = 0; i < mods.length(); i++) {
            JSONObject mod = mods.getJSONObject(i);
            String name = mod.getString("file");
            // Only letters, digits and . _ + - followed by .jar are allowed, so no path separator
            // can escape modsDirectory. A leading dot is refused so names cannot clash with the
            // hidden partial files or the list.
            if (!name.matches("[A-Za-z0-9._+-]+\\.jar") || name.startsWith(".")) {
                throw new IOException("Tên tệp lạ: " + name);
            }
            // Lowercased to match the lowercase hex that sha256 returns.
            String expectedHash = mod.getString("sha256").toLowerCase(Locale.ROOT);
            expected.add(name);
            File target = new File(modsDirectory, name);
            // An existing file with a matching hash is kept without downloading.
            if (target.isFile() && expectedHash.equals(sha256(target))) continue;

            // Downloading to a hidden partial file leaves the current target in place until the
            // new content is verified.
            File partial = new File(modsDirectory, "." + name + ".part");
            DownloadUtils.downloadFile(mod.getString("url"), partial);
            String downloadedHash = sha256(partial);
            if (!expectedHash.equals(downloadedHash)) {
                partial.delete();
                throw new IOException("Sai SHA-256 khi tải " + name + ": " + downloadedHash);
            }
            // renameTo is not guaranteed to replace an existing file, so the old one is deleted
            // first.
            if (target.exists() && !target.delete()) {
                throw new IOException("Không thay được " + target);
            }
            if (!partial.renameTo(target)) throw new IOException("Không đổi tên được " + partial);
            Log.i(TAG, "Đã cài " + name);
        }

        File installedList = new File(modsDirectory, INSTALLED_LIST);
        if (installedList.isFile()) {
            for (String old : Tools.read(installedList.getAbsolutePath()).split("\n")) {
                old = old.trim();
                // Names are checked against the pattern again because the list file is read back
                // from disk. Jars never recorded in the list are never deleted.
                if (!old.isEmpty() && !expected.contains(old) && old.matches("[A-Za-z0-9._+-]+\\.jar")) {
                    new File(modsDirectory, old).delete();
                }
            }
        }
        // The list is rewritten with the current names, in arbitrary HashSet order. An empty mods
        // array leaves it empty after deleting everything listed before.
        Tools.write(installedList.getAbsolutePath(), TextUtils.join("\n", expected));
    }

    /**
     * Reads the file in 64 KiB chunks and returns 64 lowercase hex characters. The
     * algorithm-missing case is rethrown as IOException.
     */
    static String sha256(File file) throws IOException {
        try (InputStream input = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = input.read(buffer)) > 0) digest.update(buffer, 0, read);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
