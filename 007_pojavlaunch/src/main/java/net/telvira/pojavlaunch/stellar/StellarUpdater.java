/*
 * Updates the launcher from a manifest entry. start falls back to opening the URL when the hash is
 * not 64 hex digits, and asks for install permission when it is missing. Otherwise, on the shared
 * executor, it reuses a cached APK whose hash matches or downloads a new one while reporting
 * progress, then passes the file to install. install streams the file into a PackageInstaller
 * session and commits it with a broadcast PendingIntent handled by the receiver it registers.
 * RUNNING allows one update at a time and is reset in finally whatever the outcome.
 */
package net.telvira.pojavlaunch.stellar;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.kdt.mcgui.ProgressLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import net.telvira.pojavlaunch.PojavApplication;
import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;

/**
 * Downloads the launcher APK described by a manifest entry, verifies its
 * SHA-256, and hands it off to Android's package installer. Without a valid
 * hash the download URL is simply opened instead.
 */
public final class StellarUpdater {
    /**
     * Set by compareAndSet in start and cleared only in the worker's finally block, so a second
     * start while one is running only shows a toast.
     */
    private static final AtomicBoolean RUNNING = new AtomicBoolean(false);

    private StellarUpdater() {}

    public static void start(Activity activity, StellarManifest.App app) {
        if (app == null || !StellarManifest.notBlank(app.url)) return;
        // Lowercased so uppercase hex in the manifest still compares equal below; a null hash
        // becomes empty and fails the pattern.
        String sha = app.sha256 == null ? "" : app.sha256.toLowerCase(Locale.ROOT);
        if (!sha.matches("^[0-9a-f]{64}$")) {
            Tools.openURL(activity, app.url);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !activity.getPackageManager().canRequestPackageInstalls()) {
            askInstallPermission(activity);
            return;
        }
        if (!RUNNING.compareAndSet(false, true)) {
            Toast.makeText(activity, R.string.tasks_ongoing, Toast.LENGTH_SHORT).show();
            return;
        }
        // The application context is captured so the background task does not hold the Activity.
        Context appContext = activity.getApplicationContext();
        String version = app.versionName == null ? String.valueOf(app.versionCode)
                : app.versionName;
        PojavApplication.sExecutorService.execute(() -> {
            // Fixed cache path; a leftover file whose hash already matches is reused and the
            // download is skipped.
            File file = new File(appContext.getCacheDir(), "stellar-update.apk");
            try {
                byte[] scratch = new byte[256 * 1024];
                if (!file.isFile() || !sha.equals(StellarHttp.sha256Of(file, scratch))) {
                    // An array so the lambda can record the last percent reported; progress is
                    // posted only when the integer percent changes.
                    int[] last = {-1};
                    StellarHttp.downloadVerified(app.url, null, file, sha, scratch,
                            written -> {
                                // Example: size 2,000,000 and 1,000,000 bytes written give 50;
                                // with a size of 0 or less the percent stays 0 and is posted once,
                                // since last starts at -1.
                                int pct = app.size > 0
                                        ? (int) Math.min(100, written * 100 / app.size)
                                        : 0;
                                if (pct == last[0]) return;
                                last[0] = pct;
                                ProgressLayout.setProgress(
                                        "install_modpack", pct,
                                        R.string.stellar_progress_update, version);
                            });
                }
                ProgressLayout.setProgress("install_modpack", 100,
                        R.string.stellar_progress_update_install);
                install(appContext, file);
            } catch (IOException | RuntimeException e) {
                // Failures from both the download and install are reported here, and finally still
                // clears progress and releases RUNNING.
                Tools.showErrorRemote(appContext, R.string.stellar_update_failed, e);
            } finally {
                ProgressLayout.clearProgress("install_modpack");
                RUNNING.set(false);
            }
        });
    }

    private static void askInstallPermission(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.stellar_update_permission_title)
                .setMessage(R.string.stellar_update_permission_msg)
                .setPositiveButton(R.string.stellar_update_permission_open, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                            Uri.parse("package:" + activity.getPackageName()));
                    try {
                        activity.startActivity(intent);
                    } catch (RuntimeException e) {
                        // Fallback when the per-app unknown-sources screen cannot be started.
                        activity.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private static void install(Context context, File apk) throws IOException {
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(
                PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setAppPackageName(context.getPackageName());
        params.setSize(apk.length());
        int sessionId = installer.createSession(params);
        PackageInstaller.Session session = installer.openSession(sessionId);
        try {
            try (InputStream in = new FileInputStream(apk);
                 OutputStream out = session.openWrite("stellar-launcher", 0, apk.length())) {
                byte[] buffer = new byte[256 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
                session.fsync(out);
            }
            // The receiver is registered before commit so the status broadcast has a listener.
            StellarInstallReceiver.register(context.getApplicationContext());
            Intent callback = new Intent("pro.stellarmc.launcher.INSTALL_STATUS")
                    .setPackage(context.getPackageName());
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            // FLAG_MUTABLE lets the installer add status extras to the intent; the sessionId
            // request code gives each session its own PendingIntent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) flags |= PendingIntent.FLAG_MUTABLE;
            PendingIntent statusReceiver = PendingIntent.getBroadcast(context, sessionId,
                    callback, flags);
            session.commit(statusReceiver.getIntentSender());
        } catch (IOException | RuntimeException e) {
            // A failed write or commit abandons the session and rethrows to start's handler; close
            // runs in every case.
            session.abandon();
            throw e;
        } finally {
            session.close();
        }
    }
}
