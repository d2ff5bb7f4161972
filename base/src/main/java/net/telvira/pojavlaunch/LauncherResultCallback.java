/*
 * Receives activity-result values and passes them to one of four LauncherActivity handlers.
 * Selectors 0 and 1 expect a Boolean permission outcome; 2 and above expect a Uri from a picker.
 */
package net.telvira.pojavlaunch;

import android.net.Uri;

public final class LauncherResultCallback implements androidx.activity.result.ActivityResultCallback<Object> {

    public final int selector;
    public final LauncherActivity activity;

    public LauncherResultCallback(LauncherActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object o) {
        switch (selector) {
            case 0: {
                LauncherActivity.onPermissionResult(activity, (Boolean) o);
            } break;
            case 1: {
                LauncherActivity.onPermissionRequestResult(activity, (Boolean) o);
            } break;
            case 2: {
                LauncherActivity.onFileSelected(activity, (Uri) o);
            } break;
            // Any selector above 2 treats the result as a selected document.
            default: {
                LauncherActivity.onDocumentSelected(activity, (Uri) o);
            } break;
        }
    }
}
