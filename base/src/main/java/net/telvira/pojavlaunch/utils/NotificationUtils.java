/*
 * Builds and posts one simple notification on the channel whose id comes from the notif_channel_id
 * string, with an optional title, text and tap action.
 */
package net.telvira.pojavlaunch.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.StringRes;

import net.telvira.pojavlaunch.R;

import androidx.core.app.NotificationCompat;

public class NotificationUtils {
    /**
     * Request codes for getActivity; Android reuses a PendingIntent only when code and intent both
     * match, so distinct codes keep targets apart.
     */
    public final static int PENDINGINTENT_CODE_DOWNLOAD_SERVICE = 3;
    public final static int PENDINGINTENT_CODE_KILL_PROGRESS_SERVICE = 1;
    public final static int PENDINGINTENT_CODE_KILL_GAME_SERVICE = 2;
    public final static int PENDINGINTENT_CODE_SHOW_ERROR = 4;
    public final static int PENDINGINTENT_CODE_GAME_START = 5;

    /**
     * Reposting under an existing id replaces that notification instead of adding another.
     */
    public final static int NOTIFICATION_ID_PROGRESS_SERVICE = 1;
    public final static int NOTIFICATION_ID_GAME_SERVICE = 2;
    public final static int NOTIFICATION_ID_DOWNLOAD_LISTENER = 3;
    public final static int NOTIFICATION_ID_SHOW_ERROR = 4;
    public final static int NOTIFICATION_ID_GAME_START = 5;
    public static void sendBasicNotification(Context ctx, @StringRes int titleId, @StringRes int messageId, Intent targetIntent, int pendingIntentCode, int notificationId) {
        // A null target yields no PendingIntent and so no tap action.
        PendingIntent pending = targetIntent != null ? PendingIntent.getActivity(ctx, pendingIntentCode, targetIntent, PendingIntent.FLAG_IMMUTABLE) : null;

        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(ctx, ctx.getString(R.string.notif_channel_id));

        // Passing -1 for either id leaves that field off.
        if (titleId != -1) {
            notificationBuilder.setContentTitle(ctx.getString(titleId));
        }
        if (messageId != -1) {
            notificationBuilder.setContentText(ctx.getString(messageId));
        }
        if (targetIntent != null) {
            notificationBuilder.setContentIntent(pending);
        }

        // Android rejects notifications lacking a small icon, so every call sets one.
        notificationBuilder.setSmallIcon(R.drawable.notif_icon);

        notificationManager.notify(notificationId, notificationBuilder.build());
    }

}
