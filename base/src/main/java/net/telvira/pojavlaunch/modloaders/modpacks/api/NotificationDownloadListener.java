/*
 * Turns each outcome of a loader download into one basic notification under a shared title. A
 * finished installer download gets a tap intent that opens JavaGUILauncherActivity with the jar as
 * the modFile extra. A finished download with no file, and every failure, gets a notification with
 * no intent. All notifications use the same request code and notification id.
 */
package net.telvira.pojavlaunch.modloaders.modpacks.api;

import android.content.Context;
import android.content.Intent;

import java.io.File;

import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.utils.NotificationUtils;

/** Tells the user by a notification how a mod loader's download ended. */
public class NotificationDownloadListener implements ModloaderDownloadListener {
    private final Context mContext;
    private final ModLoader mModLoader;

    public NotificationDownloadListener(Context context, ModLoader modLoader) {
        // Keeping the application context means the listener holds no reference to an activity.
        mContext = context.getApplicationContext();
        mModLoader = modLoader;
    }

    /** A downloaded installer opens in the jar runner when the notification is tapped. */
    @Override
    public void onDownloadFinished(File downloadedFile) {
        Intent intent = null;
        if (downloadedFile != null) {
            // The activity is named by a string, so renaming that class requires changing this
            // string as well.
            intent = new Intent().setClassName(mContext, "net.telvira.pojavlaunch.JavaGUILauncherActivity")
                    .putExtra("modFile", downloadedFile);
        }
        notify(downloadedFile != null ? R.string.modpack_install_installer_ready : R.string.modpack_install_done, intent);
    }

    @Override
    public void onDataNotAvailable() {
        notify(R.string.modpack_install_download_failed, null);
    }

    @Override
    public void onDownloadError(Exception e) {
        notify(R.string.modpack_install_download_failed, null);
    }

    private void notify(int messageRes, Intent intent) {
        // Every outcome is posted with the same request code and notification id.
        NotificationUtils.sendBasicNotification(mContext, R.string.modpack_install_title, messageRes, intent,
                NotificationUtils.PENDINGINTENT_CODE_DOWNLOAD_SERVICE, NotificationUtils.NOTIFICATION_ID_DOWNLOAD_LISTENER);
    }
}
