package net.telvira.pojavlaunch.glint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.widget.Toast;

/**
 * Reports the package installer's result for a self-update: shows the
 * confirmation prompt when the user must act, and tells the user when the
 * install fails, with a hint for a signature mismatch.
 */
public class GlintInstallReceiver extends BroadcastReceiver {
    public static final String ACTION = "app.glint.mobile.INSTALL_RESULT";

    @Override
    public void onReceive(Context context, Intent intent) {
        int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
        // The installer needs the user's confirmation. The broadcast carries the prompt activity
        // to start.
        if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
            // The "install" confirmation prompt.
            Intent prompt;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                prompt = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
            } else prompt = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            if (prompt != null) {
                // A receiver has no activity task, so starting an activity from it needs NEW_TASK.
                prompt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(prompt);
            }
        } else if (status != PackageInstaller.STATUS_SUCCESS) {
            String message = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE);
            // These statuses get their own message in place of the installer's text. Any other
            // failure shows the installer's message, or a generic one.
            if (status == PackageInstaller.STATUS_FAILURE_ABORTED) message = "Update cancelled";
            else if (status == PackageInstaller.STATUS_FAILURE_INCOMPATIBLE
                    || status == PackageInstaller.STATUS_FAILURE_CONFLICT)
                message = "This update was signed differently. Uninstall Glint, then install the new version.";
            Toast.makeText(context, message == null ? "Update failed" : message, Toast.LENGTH_LONG).show();
        }
    }
}
