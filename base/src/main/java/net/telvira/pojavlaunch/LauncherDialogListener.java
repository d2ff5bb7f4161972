/*
 * Routes a launcher dialog click, together with the bound activity, to LauncherActivity's positive
 * handler for selector 0 and to its negative handler for any other selector.
 */
package net.telvira.pojavlaunch;

import android.content.DialogInterface;

public final class LauncherDialogListener implements DialogInterface.OnClickListener {

    public final int selector;
    public final LauncherActivity activity;

    public LauncherDialogListener(LauncherActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (selector) {
            case 0: {
                LauncherActivity.onLauncherDialogPositive(activity, dialog, which);
            } break;
            // The handler is picked only by the selector, not by which button was pressed, so the
            // button index is passed on for the handler to inspect.
            default: {
                LauncherActivity.onLauncherDialogNegative(activity, dialog, which);
            } break;
        }
    }
}
