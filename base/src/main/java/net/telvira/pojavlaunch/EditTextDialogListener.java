/*
 * Dispatches a dialog click to either the fatal-error text handler or the edit-text handler,
 * carrying an activity and an untyped payload whose required type depends on the selector.
 */
package net.telvira.pojavlaunch;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

public final class EditTextDialogListener implements DialogInterface.OnClickListener {

    public final int selector;
    public final Activity activity;
    /**
     * Must be a String for selector 0 and an EditText for any other selector; a wrong type throws
     * ClassCastException when the click arrives, not at construction.
     */
    public final Object data;

    public EditTextDialogListener(Activity activity, Object data, int selector) {
        this.selector = selector;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (selector) {
            case 0: {
                // Selector 0 also requires the stored activity to be a FatalErrorActivity.
                FatalErrorActivity.onErrorTextDialogClick((FatalErrorActivity) activity, (String) data, dialog, which);
            } break;
            
            default: {
                Tools.onEditTextDialogClick(activity, (EditText) data, dialog, which);
            } break;
        }
    }
}
