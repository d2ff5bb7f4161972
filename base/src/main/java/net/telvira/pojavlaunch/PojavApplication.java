/*
 * Runs once when the process starts: fills the shared folder paths, then loads the saved
 * preferences, then registers the launcher's notification channel.
 */
package net.telvira.pojavlaunch;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.telvira.pojavlaunch.prefs.LauncherPreferences;

/** The launcher's Application: sets its folders and settings before any screen starts. */
public class PojavApplication extends Application {
    /**
     * A cached pool makes threads as needed and reuses idle ones, with one pool for the whole
     * process.
     */
    public static final ExecutorService sExecutorService = Executors.newCachedThreadPool();

    @Override
    public void onCreate() {
        super.onCreate();
        Tools.initContextConstants(this);
        LauncherPreferences.loadPreferences(this);
        getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                getString(R.string.notif_channel_id), getString(R.string.notif_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
    }
}
