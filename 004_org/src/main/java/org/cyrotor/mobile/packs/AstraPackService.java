package org.cyrotor.mobile.packs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.kdt.mcgui.ProgressLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.telvira.pojavlaunch.PojavApplication;
import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.modloaders.modpacks.api.ModLoader;
import net.telvira.pojavlaunch.modloaders.modpacks.api.NotificationDownloadListener;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;
import net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile;

import org.cyrotor.mobile.cloud.AstraApiException;
import org.cyrotor.mobile.cloud.AstraCloudClient;
import org.cyrotor.mobile.cloud.AstraSessionStore;

/**
 * Installs Astra modpacks.
 *
 * <p>Every modpack is installed as an ordinary instance whose game directory is
 * {@code custom_instances/astra_<packId>}, with a launcher profile registered
 * through {@link LauncherProfiles}.
 */
public final class AstraPackService {

    /** Per-pack cache of the installed version, invalidated when state changes. */
    private static final Map<String, Object[]> VERSION_CACHE =
            new ConcurrentHashMap<>();

    private AstraPackService() {}

    /** Deterministic launcher-profile id for an Astra pack. */
    public static String profileKey(String packId) {
        // Name-based UUID of "astra-pack:" plus the id, so the same pack always maps to the same
        // profile key and a reinstall updates that profile instead of adding another one.
        return UUID.nameUUIDFromBytes(("astra-pack:" + packId).getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** Name of the instance folder inside {@code custom_instances/}. */
    static String folderName(String packId) {
        return "astra_" + packId;
    }

    /** The instance (game directory) of an installed-or-not Astra pack. */
    public static File instanceDir(String packId) {
        // Must stay in step with the relative gameDir written into the profile in run(); both
        // build the path from folderName().
        return new File(Tools.DIR_GAME_HOME, "custom_instances/" + folderName(packId));
    }

    /**
     * The version currently installed at an Astra pack's instance, or {@code
     * null} if it is not installed.  Parses the state file only when it
     * actually changes on disk.
     */
    public static String installedVersion(String packId) {
        File dir = instanceDir(packId);
        if (!dir.isDirectory()) return null;
        File state = PackInstaller.stateFile(dir);
        if (!state.isFile()) {
            // A missing state file drops the cached entry, so a later reinstall is never answered
            // from an old stamp.
            VERSION_CACHE.remove(packId);
            return null;
        }
        // Cache key built from modification time and size. For example, 1000 ms and 20 bytes give
        // 31020, and a rewrite that changes either value gives a different key.
        long stamp = state.lastModified() * 31L + state.length();
        Object[] cached = VERSION_CACHE.get(packId);
        if (cached != null && (long) cached[0] == stamp) return (String) cached[1];
        String version = new PackInstaller(dir, null, 1).installedVersion();
        // A null version is not cached, so an unreadable state file is parsed again on every call.
        if (version != null) {
            VERSION_CACHE.put(packId, new Object[]{stamp, version});
        }
        return version;
    }

    /** Maps the cloud {@code modloader} name onto {@link ModLoader} type ids. */
    static int loaderType(String name) {
        if (name == null) return -1;
        // Lowercased with Locale.ROOT so the match does not depend on the device locale. Unknown
        // or null names give -1, which means no mod loader.
        switch (name.toLowerCase(Locale.ROOT)) {
            case "forge": return 0;
            case "fabric": return 1;
            case "quilt": return 2;
            case "neoforge": return 3;
            default: return -1;
        }
    }

    /**
     * Installs (or updates) {@code version} of an Astra modpack.  Runs in the
     * {@link PojavApplication#sExecutorService} pool with progress shown
     * through {@link ProgressLayout}.  Failures are reported through
     * {@link Tools#showErrorRemote}.
     *
     * @return {@code false} when another installation is already in progress.
     */
    public static boolean install(Context context, String packId, String packName,
                                  String version, String iconUrl) {
        return install(context, packId, packName, version, iconUrl, false);
    }

    /**
     * @param repair re-download the loader and re-patch the game from scratch.
     */
    public static boolean install(Context context, String packId, String packName,
                                  String version, String iconUrl, boolean repair) {
        // Only one install at a time; a second call returns false and is not queued.
        if (ProgressLayout.hasProcesses()) return false;
        // The background task keeps only the application context, not the caller's.
        Context app = context.getApplicationContext();
        // Progress is registered before the task is queued, so hasProcesses() already blocks
        // another install while this one waits for a thread.
        ProgressLayout.setProgress("install_modpack", 0, R.string.global_waiting);
        PojavApplication.sExecutorService.execute(() -> {
            try {
                run(app, packId, packName, version, iconUrl, repair);
            } catch (AstraApiException | IOException | RuntimeException e) {
                ProgressLayout.clearProgress("install_modpack");
                Tools.showErrorRemote(app, R.string.modpack_install_download_failed, e);
            } finally {
                ProgressLayout.clearProgress("install_modpack");
            }
        });
        return true;
    }

    private static void run(Context context, String packId, String packName, String version,
                            String iconUrl, boolean repair) throws AstraApiException, IOException {
        final AstraCloudClient client = AstraSessionStore.client(context);

        // 1. Pull the manifest.
        ProgressLayout.setProgress("install_modpack", 1,
                "Leyendo " + packName + " " + version);
        // The manifest is fetched before anything touches disk, so a failure here leaves the
        // instance unchanged.
        PackManifest manifest = PackManifest.parse(client.modpackVersion(packId, version));

        // 2. Download the pack files.
        File instance = instanceDir(packId);
        PackInstaller installer = new PackInstaller(instance,
                new AstraFetcher("https://packs.example/api/v1", packId, () -> {
                    // Never throw here: without a usable session no token is sent.
                    try {
                        return client.hasSession() ? client.validAccessToken() : null;
                    } catch (AstraApiException e) {
                        return null;
                    }
                }, null), 4);
        PackInstaller.Result result = installer.install(manifest,
                (done, total, transferred, bytesTotal, name) -> {
            // Download is the bulk of the work: map it onto ~2..95%.
            int percent = bytesTotal <= 0 ? 100
                    : (int) Math.min(95, 2 + 93 * transferred / bytesTotal);
            // ">> 20" shows whole MiB, rounded down.
            ProgressLayout.setProgress("install_modpack", percent,
                    packName + ": " + done + "/" + total + " archivos ("
                            + (transferred >> 20) + "/" + (bytesTotal >> 20) + " MB)");
        });

        // 3. Pick the mod loader the pack targets.
        ModLoader modLoader = null;
        int loaderType = loaderType(manifest.loader);
        if (loaderType >= 0) {
            modLoader = new ModLoader(loaderType, manifest.loaderVersion, manifest.minecraftVersion);
        }

        // 4. Register/refresh the launcher profile.
        LauncherProfiles.load();
        String key = profileKey(packId);
        MinecraftProfile profile = LauncherProfiles.mainProfileJson.profiles.get(key);
        // An existing profile is reused, keeping any fields not set below. The icon is fetched
        // only while it is still missing.
        if (profile == null) profile = new MinecraftProfile();
        profile.name = packName;
        profile.gameDir = "./custom_instances/" + folderName(packId);
        // With a known loader the profile launches the loader's version id; otherwise it launches
        // plain Minecraft.
        profile.lastVersionId = modLoader != null ? modLoader.getVersionId() : manifest.minecraftVersion;
        if (profile.icon == null) {
            profile.icon = base64Icon(iconUrl);
        }
        LauncherProfiles.mainProfileJson.profiles.put(key, profile);
        LauncherProfiles.write();
        // Makes the pack the selected profile.
        LauncherPreferences.DEFAULT_PREF.edit().putString("currentProfile", key).apply();

        ProgressLayout.setProgress("install_modpack", 97,
                result.downloaded + " archivos nuevos, " + result.skipped + " ya estaban al día");

        // 5. Download the mod loader itself when repairing or when the
        //    installed one is not healthy, deleting corrupt jars first.
        File gameRoot = new File(Tools.DIR_GAME_NEW);
        // Repair wipes the old patch before the health check below, so that check always
        // re-downloads.
        if (modLoader != null && repair) {
            // A repair re-patches from scratch, so the previous patch has to
            // be gone first.
            AstraLoaderRepair.wipeGeneratedFiles(gameRoot, modLoader);
        }
        if (modLoader != null
                && (repair || !AstraLoaderRepair.isHealthy(gameRoot, modLoader.getVersionId()))) {
            // Corrupt jars are deleted before the loader download so they are fetched again.
            for (File corrupt : AstraLoaderRepair.findCorruptJars(gameRoot, modLoader.getVersionId())) {
                //noinspection ResultOfMethodCallIgnored
                corrupt.delete();
            }
            ProgressLayout.setProgress("install_modpack", 98,
                    "Descargando " + manifest.loader + " " + manifest.loaderVersion);
            // Runs on this worker thread, so the install ends only after the loader download
            // returns.
            modLoader.getDownloadTask(new NotificationDownloadListener(
                    context, modLoader)).run();
        }
        ProgressLayout.clearProgress("install_modpack");
    }

    private static boolean versionInstalled(String versionId) {
        File json = new File(Tools.DIR_HOME_VERSION + "/" + versionId + "/" + versionId + ".json");
        return json.isFile();
    }

    /** Downloads an https icon and returns it as a 64x64 PNG data URI, or {@code null}. */
    private static String base64Icon(String iconUrl) {
        // Only https URLs are fetched; anything else leaves the profile without an icon.
        if (iconUrl == null || !iconUrl.startsWith("https://")) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(iconUrl).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() != 200) return null;
            Bitmap bitmap;
            try (InputStream is = conn.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(is);
            }
            // decodeStream returns null for data it cannot decode.
            if (bitmap == null) return null;
            // Forced to 64x64 whatever the source aspect ratio, which keeps the data URI small.
            bitmap = Bitmap.createScaledBitmap(bitmap, 64, 64, true);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, bos);
            return "data:image/png;base64,"
                    + Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            // Any I/O error just means no icon; the install goes on.
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
