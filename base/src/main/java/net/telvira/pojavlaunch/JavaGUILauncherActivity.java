/*
 * Runs the jar from the intent on the installed runtime with the highest javaVersion. The window
 * is a single TextView that shows every log line and turns touches into left-button mouse input
 * for the running program. The worker thread launches the VM and waits for it; the UI thread then
 * shows the exit code in a dialog, unless the activity is already gone.
 */
package net.telvira.pojavlaunch;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.lwjgl.glfw.CallbackBridge;

import java.io.File;
import java.util.List;
import java.util.Map;

import net.telvira.pojavlaunch.multirt.MultiRTUtils;
import net.telvira.pojavlaunch.multirt.Runtime;
import net.telvira.pojavlaunch.utils.JREUtils;

/**
 * Runs a jar (extra "modFile"), such as a mod loader's installer, on the newest runtime, with the
 * game folder as its install target; its output shows as it runs, and its exit code when it ends.
 */
public class JavaGUILauncherActivity extends AppCompatActivity {
    private TextView mOutput;
    /**
     * Log lines can come from any thread, so each one is appended on the UI thread. The listener
     * is kept in a field so onDestroy removes the same object that was added.
     */
    private final Logger.eventLogListener mLogListener = line -> Tools.runOnUiThread(() -> mOutput.append(line + "\n"));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOutput = new TextView(this);
        mOutput.setOnTouchListener(new JavaGUITouchListener(this, 0));
        setContentView(mOutput);
        File jar = (File) getIntent().getSerializableExtra("modFile");
        // Registered before the VM starts, so its first output lines already reach the view.
        Logger.addLogListener(mLogListener);
        PojavApplication.sExecutorService.execute(() -> {
            int exit = -1;
            try {
                Runtime runtime = null;
                for (Runtime candidate : MultiRTUtils.getRuntimes()) {
                    // The strict greater-than keeps the first of several runtimes with the same
                    // javaVersion. With none installed, runtime stays null and the next line
                    // throws.
                    if (runtime == null || candidate.javaVersion > runtime.javaVersion) runtime = candidate;
                }
                if (runtime == null) throw new IllegalStateException(getString(R.string.no_runtime, 8, NewJREUtil.InternalRuntime.JRE_8.runtimeName()));
                String javaArgs = getIntent().getStringExtra("javaArgs");
                // javaArgs is split on runs of whitespace after trimming, so " -Xmx1G  -Dx=1 "
                // gives ["-Xmx1G", "-Dx=1"].
                exit = JREUtils.launchJavaVM(runtime, new File(Tools.DIR_CACHE),
                        Tools.isValidString(javaArgs) ? List.of(javaArgs.trim().split("\\s+")) : List.of(),
                        List.of("-jar", jar.getAbsolutePath(), "--installClient", Tools.DIR_GAME_NEW), Map.of()).waitFor();
            } catch (Exception e) {
                // Any failure, including a missing runtime, is logged to the output view and
                // leaves exit at -1, which the dialog then shows.
                Logger.appendToLog(e.toString());
            }
            // exit is reassigned above, so an effectively final copy is needed for the lambda.
            int code = exit;
            Tools.runOnUiThread(() -> {
                // A runner the player has left has no window to show the exit code in.
                if (isDestroyed()) return;
                new AlertDialog.Builder(this).setMessage(getString(R.string.jar_exit_code, code))
                        .setCancelable(false).setPositiveButton(android.R.string.ok, new ToolsExitDialogListener(this, false)).show();
            });
        });
    }

    @Override
    protected void onDestroy() {
        Logger.removeLogListener(mLogListener);
        super.onDestroy();
    }

    /** Touches on the window are the program's mouse. */
    public static boolean handleTouch(JavaGUILauncherActivity activity, View view, MotionEvent event) {
        // Every event moves the cursor first, so a press lands where the finger is. CANCEL also
        // releases the button, so an interrupted gesture doesn't leave it held. Returning true
        // keeps the rest of the gesture coming to this view.
        CallbackBridge.sendCursorPos(event.getX(), event.getY());
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) CallbackBridge.sendMouseButton(CallbackBridge.MOUSE_LEFT, true);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            CallbackBridge.sendMouseButton(CallbackBridge.MOUSE_LEFT, false);
        }
        return true;
    }
}
