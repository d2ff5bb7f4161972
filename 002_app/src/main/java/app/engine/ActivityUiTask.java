package app.engine;

import android.app.Activity;

/** Runs on the UI thread once the engine has returned: the game's window closes. */
public final class ActivityUiTask implements Runnable {
    public final Activity activity;
    public final int kind;

    public ActivityUiTask(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
