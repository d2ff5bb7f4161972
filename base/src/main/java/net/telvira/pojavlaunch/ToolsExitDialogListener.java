/*
 * Passes an exit dialog click to Tools along with a context and a flag fixed at construction; what
 * the flag does is decided inside Tools.
 */
package net.telvira.pojavlaunch;

import android.content.Context;
import android.content.DialogInterface;

public final class ToolsExitDialogListener implements DialogInterface.OnClickListener {

    public final boolean enabled;
    public final Context context;

    public ToolsExitDialogListener(Context context, boolean enabled) {
        this.enabled = enabled;
        this.context = context;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Tools.onExitDialogClick(enabled, context, dialog, which);
    }
}
