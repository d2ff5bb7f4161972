/*
 * Reports a fatal error in its own activity, so any Context, including one without a window, can
 * raise it through showError. The message travels as the "error" extra and appears in a dialog
 * that only its buttons can close. Each static handler finishes the activity, after sharing the
 * log or copying the text onto the clipboard when asked.
 */
package net.telvira.pojavlaunch;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/** Shows why the game could not start or crashed, with the log to share. */
public class FatalErrorActivity extends AppCompatActivity {
    public static void showError(Context context, Throwable throwable) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this. A Throwable with no
        // message falls back to toString, so a bare NullPointerException shows
        // "java.lang.NullPointerException".
        context.startActivity(new Intent(context, FatalErrorActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("error", throwable.getMessage() == null ? throwable.toString() : throwable.getMessage()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String error = getIntent().getStringExtra("error");
        // Not cancelable, so back or an outside touch can't close the dialog and leave the
        // activity open without it.
        new AlertDialog.Builder(this).setTitle(R.string.error_fatal).setMessage(error).setCancelable(false)
                .setPositiveButton(android.R.string.ok, new FatalErrorDialogListener(this, 0))
                .setNeutralButton(R.string.share_log, new FatalErrorDialogListener(this, 1))
                .setNegativeButton(R.string.error_copy, new EditTextDialogListener(this, error, 0)).show();
    }

    public static void onErrorDialogClick(FatalErrorActivity activity, DialogInterface dialog, int which) {
        activity.finish();
    }

    public static void onErrorDialogSecondaryClick(FatalErrorActivity activity, DialogInterface dialog, int which) {
        Tools.shareLog(activity);
        activity.finish();
    }

    /** Copies the error for a report. */
    public static void onErrorTextDialogClick(FatalErrorActivity activity, String text, DialogInterface dialog, int which) {
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, text));
        activity.finish();
    }
}
