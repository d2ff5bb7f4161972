/*
 * Imports a layout in three steps that hand off between threads: reading the content URI on the
 * shared executor, test-loading a temporary copy, then reporting on the UI thread. The three
 * fields carry the text, the target name and the first failure from step to step. Once mFailure is
 * set, the later steps skip their work, and only the final message reports it.
 */
package net.telvira.pojavlaunch;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import net.telvira.pojavlaunch.customcontrols.CustomControls;

/**
 * Imports a control layout that another app opens with the launcher: it is read, checked to be a
 * layout, and saved among the layouts under its own name.
 */
public class ImportControlActivity extends AppCompatActivity {
    private String mText;
    private String mName;
    private Exception mFailure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading a content URI and writing files can block, so the work starts on the shared
        // executor rather than on the UI thread.
        PojavApplication.sExecutorService.execute(new ImportControlRunnable(this, 0));
    }

    /** Reads the layout the intent names. */
    public static void runImportTask(ImportControlActivity activity) {
        Uri uri = activity.getIntent().getData();
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            activity.mText = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Keeps only the text after the last slash and adds ".json" when missing: "layouts/my
            // ctrl" becomes "my ctrl.json", while "a.json" stays as it is. A URI with no path
            // segment throws here and is recorded as the failure, like a read error.
            String name = uri.getLastPathSegment().replaceAll(".*/", "");
            activity.mName = name.endsWith(".json") ? name : name + ".json";
        } catch (IOException | RuntimeException e) {
            activity.mFailure = e;
        }
        runValidationTask(activity);
    }

    /** Keeps it only when it reads as a control layout. */
    public static void runValidationTask(ImportControlActivity activity) {
        if (activity.mFailure == null) {
            try {
                File file = new File(Tools.CTRLMAP_PATH, activity.mName);
                // The text is written to a temp file in the cache and loaded there first, so text
                // that CustomControls.load rejects never reaches the layouts folder. The temp file
                // is deleted on both outcomes. A layout with the same name is overwritten only
                // after the check passes.
                File temp = File.createTempFile("control", ".json", activity.getCacheDir());
                Tools.write(temp.getPath(), activity.mText);
                try {
                    CustomControls.load(temp.getPath());
                } catch (IOException | RuntimeException e) {
                    temp.delete();
                    throw e;
                }
                temp.delete();
                Tools.write(file.getPath(), activity.mText);
            } catch (IOException | RuntimeException e) {
                activity.mFailure = e;
            }
        }
        // The next step is posted to the UI thread whether or not an earlier step failed.
        Tools.runOnUiThread(new ImportControlRunnable(activity, 2));
    }

    public static void runFinishTask(ImportControlActivity activity) {
        // Only whether mFailure is null picks the message; the failure's own details are not
        // shown.
        Toast.makeText(activity, activity.mFailure == null ? activity.getString(R.string.controls_imported, activity.mName)
                : activity.getString(R.string.controls_import_failed), Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
