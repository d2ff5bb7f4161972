/*
 * Routes dialog button clicks to one of four static handlers. The handler is chosen by an integer
 * fixed at construction, so one listener class can serve several dialogs. The dialog and the
 * clicked button index are passed on unchanged.
 */
package net.telvira.pojavlaunch;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int selector;

    public DialogClickListener(int selector) {
        this.selector = selector;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (selector) {
            case 0: {
                MainActivity.onMainDialogClick(dialog, which);
            } break;
            case 1: {
                Tools.onToolsDialogClose(dialog, which);
            } break;
            case 2: {
                Tools.onToolsDialogConfirm(dialog, which);
            } break;
            // Any selector other than 0, 1 or 2, including negative values, falls through to the
            // cancel handler.
            default: {
                Tools.onToolsDialogCancel(dialog, which);
            } break;
        }
    }
}
