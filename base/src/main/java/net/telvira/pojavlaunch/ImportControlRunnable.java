/*
 * Wraps one of three ImportControlActivity steps (import, validation or finish) as a Runnable with
 * the activity captured, so the step can be posted to a thread or handler.
 */
package net.telvira.pojavlaunch;

public final class ImportControlRunnable implements Runnable {

    public final int selector;
    public final ImportControlActivity activity;

    public ImportControlRunnable(ImportControlActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (selector) {
            case 0: {
                ImportControlActivity.runImportTask(activity);
            } break;

            case 1: {
                ImportControlActivity.runValidationTask(activity);
            } break;

            // Selectors other than 0 and 1 run the finish step.
            default: {
                ImportControlActivity.runFinishTask(activity);
            } break;
        }
    }
}
