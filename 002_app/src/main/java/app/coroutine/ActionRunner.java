package app.coroutine;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

/**
 * Click actions chosen by kind. Kind 20 opens the system file picker for an add-on, texture pack or
 * world file (.mcaddon, .mcpack, .mcworld: the picker knows no type of theirs, so any file is
 * offered).
 */
public final class ActionRunner implements P2.a_2 {
    public final Object target;
    public final int kind;

    public ActionRunner(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** Runs the action (a) where it is called as a plain Runnable-like step (SavedStateRestarter.attach). */
    public final void run() {
        a();
    }

    @Override
    public final Object a() {
        // The section's launcher takes an Intent (StartActivityForResult).
        ((ActivityResultLauncher) target).launch(new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"));
        return kotlin.Unit.INSTANCE;
    }
}
