/*
 * Opens a controls layout in a ControlLayout, with a Save button in a bar at the top centre. The
 * file path comes from the "file" extra or falls back to the default controls path. It is read
 * once in onCreate and written back to the same path by save. A missing file gives the built-in
 * default layout; a file that cannot be read shows a toast and gives the default too.
 */
package net.telvira.pojavlaunch;

import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;

import net.telvira.pojavlaunch.customcontrols.ControlLayout;
import net.telvira.pojavlaunch.customcontrols.CustomControls;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;

/**
 * The controls editor: opens a layout (extra "file", or the default layout, which it makes when
 * there is none), lets each control be dragged into place, and saves it back.
 */
public class CustomControlsActivity extends AppCompatActivity {
    private ControlLayout mControls;
    private String mFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This path is used for both loading and saving, so an edited default layout is saved back
        // to the default path.
        mFile = getIntent().hasExtra("file") ? getIntent().getStringExtra("file") : LauncherPreferences.PREF_DEFAULTCTRL_PATH;
        FrameLayout root = new FrameLayout(this);
        mControls = new ControlLayout(this, null);
        root.addView(mControls);
        LinearLayout bar = new LinearLayout(this);
        Button save = new Button(this);
        save.setId(R.id.custom_controls_save);
        save.setText(R.string.controls_save);
        save.setOnClickListener(v -> save());
        bar.addView(save);
        root.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP | android.view.Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        CustomControls layout;
        try {
            // isFile is checked first, so a missing file goes straight to the default layout
            // without showing the error toast.
            layout = new File(mFile).isFile() ? CustomControls.load(mFile) : CustomControls.createDefault();
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, getString(R.string.controls_unreadable, mFile), Toast.LENGTH_LONG).show();
            // mFile keeps the unreadable path, so a save writes the default-based layout over that
            // file.
            layout = CustomControls.createDefault();
        }
        mControls.setLayout(layout, true);
    }

    public ControlLayout getControls() {
        return mControls;
    }

    private void save() {
        try {
            // Saves whatever layout is current, including the changes made by dragging; an IO
            // failure is reported with the error and leaves the activity open.
            mControls.getLayout().save(mFile);
            Toast.makeText(this, R.string.controls_saved, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Tools.showErrorRemote(this, R.string.controls_save_failed, e);
        }
    }
}
