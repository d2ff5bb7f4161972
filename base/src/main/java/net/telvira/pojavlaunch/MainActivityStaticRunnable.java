/*
 * Runs MainActivity's static background task for selector 0, or its background cleanup for any
 * other selector; the selector is the only captured state.
 */
package net.telvira.pojavlaunch;

public final class MainActivityStaticRunnable implements Runnable {

    public final int selector;

    public MainActivityStaticRunnable(int selector) {
        this.selector = selector;
    }

    @Override
    public void run() {
        switch (selector) {
            case 0: {
                MainActivity.runBackgroundTask();
            } break;
            default: {
                MainActivity.runBackgroundCleanup();
            } break;
        }
    }
}
