/*
 * Wraps one of four MainActivity steps (startup, update, launch or cleanup) as a Runnable bound to
 * a specific activity instance.
 */
package net.telvira.pojavlaunch;

public final class MainActivityTaskRunnable implements Runnable {

    public final int selector;
    public final MainActivity activity;

    public MainActivityTaskRunnable(MainActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (selector) {
            case 0: {
                MainActivity.runStartupTask(activity);
            } break;
            case 1: {
                MainActivity.runUpdateTask(activity);
            } break;
            case 2: {
                MainActivity.runLaunchTask(activity);
            } break;
            // Selectors outside 0 to 2 run cleanup, so a mistyped selector cleans up instead of
            // failing.
            default: {
                MainActivity.runCleanupTask(activity);
            } break;
        }
    }
}
