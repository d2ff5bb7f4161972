/*
 * Binds a FatalErrorActivity to a dialog click and sends it to the primary error handler for
 * selector 0 or to the secondary handler for any other value.
 */
package net.telvira.pojavlaunch;

import android.content.DialogInterface;

public final class FatalErrorDialogListener implements DialogInterface.OnClickListener {

    public final int selector;
    public final FatalErrorActivity activity;

    public FatalErrorDialogListener(FatalErrorActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (selector) {
            case 0: {
                FatalErrorActivity.onErrorDialogClick(activity, dialog, which);
            } break;
            // Every non-zero selector, not only 1, reaches the secondary handler.
            default: {
                FatalErrorActivity.onErrorDialogSecondaryClick(activity, dialog, which);
            } break;
        }
    }
}
