package net.telvira.pojavlaunch.glint;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.telvira.pojavlaunch.prefs.LauncherPreferences;

/**
 * Glint's self-update: the update service's metadata (versionName, notes, url, sha256), a
 * version the user skips, the download checked by its SHA-256 and the install through a
 * PackageInstaller session, whose result GlintInstallReceiver shows.
 */
public final class GlintUpdater {
    public static final String METADATA_URL = "https://glint-updates.example/glint/latest.json";
    private static final String VERSION = "0.4.0";
    private static final long AUTO_CHECK_EVERY_MS = 24L * 3600_000L;

    private GlintUpdater() {
    }

    /** A newer Glint than this one. */
    public static final class Update {
        public final String versionName;
        public final String notes;
        final String url;
        final String sha256;

        Update(String versionName, String notes, String url, String sha256) {
            this.versionName = versionName;
            this.notes = notes;
            this.url = url;
            this.sha256 = sha256;
        }
    }

    /** True once a day; the check it allows is counted from now. */
    public static boolean dueForAutoCheck() {
        long last = LauncherPreferences.DEFAULT_PREF.getLong("glintUpdateChecked", 0);
        if (System.currentTimeMillis() - last < AUTO_CHECK_EVERY_MS) return false;
        LauncherPreferences.DEFAULT_PREF.edit().putLong("glintUpdateChecked", System.currentTimeMillis()).apply();
        return true;
    }

    /** The newer version the service offers, or null when this one is the newest. */
    public static Update check() throws IOException {
        try {
            JSONObject latest = new JSONObject(GlintModrinth.getString(METADATA_URL));
            String versionName = latest.getString("versionName");
            if (compare(versionName, VERSION) <= 0) return null;
            return new Update(versionName, latest.optString("notes", ""), latest.getString("url"), latest.getString("sha256"));
        } catch (JSONException e) {
            throw new IOException("Bad update metadata", e);
        }
    }

    /** Dotted versions compared number by number: 0.10.0 is newer than 0.4.0. */
    static int compare(String a, String b) {
        String[] left = a.split("\\."), right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? number(left[i]) : 0;
            int r = i < right.length ? number(right[i]) : 0;
            if (l != r) return Integer.compare(l, r);
        }
        return 0;
    }

    /** The leading digits of a version's part ("3-beta" is 3), or 0. */
    private static int number(String part) {
        String digits = part.replaceAll("^(\\d*).*", "$1");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    public static boolean skipped(Update update) {
        return update.versionName.equals(LauncherPreferences.DEFAULT_PREF.getString("glintSkippedUpdate", null));
    }

    public static void skip(Update update) {
        LauncherPreferences.DEFAULT_PREF.edit().putString("glintSkippedUpdate", update.versionName).apply();
    }

    /** Whether Glint may install apps; when not, the settings page that allows it opens. */
    public static boolean canInstall(Activity activity) {
        if (activity.getPackageManager().canRequestPackageInstalls()) return true;
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + activity.getPackageName())));
        return false;
    }

    /** The update's APK in the cache, its SHA-256 checked. */
    public static File download(Activity activity, Update update, GlintModrinth.ProgressSink progress) throws IOException {
        File apk = new File(activity.getCacheDir(), "glint-update.apk");
        GlintModrinth.download(update.url, apk, update.sha256, "SHA-256", progress);
        return apk;
    }

    /** Hands the APK to the package installer; GlintInstallReceiver gets the result. */
    public static void install(Activity activity, File apk) {
        PackageInstaller installer = activity.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setAppPackageName(activity.getPackageName());
        try {
            int sessionId = installer.createSession(params);
            try (PackageInstaller.Session session = installer.openSession(sessionId)) {
                try (InputStream in = new FileInputStream(apk); OutputStream out = session.openWrite("glint", 0, apk.length())) {
                    in.transferTo(out);
                    session.fsync(out);
                }
                Intent result = new Intent(GlintInstallReceiver.ACTION).setPackage(activity.getPackageName());
                session.commit(PendingIntent.getBroadcast(activity, sessionId, result,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE).getIntentSender());
            }
        } catch (IOException e) {
            android.widget.Toast.makeText(activity, "Update failed: " + e.getMessage(), android.widget.Toast.LENGTH_LONG).show();
        }
    }
}
