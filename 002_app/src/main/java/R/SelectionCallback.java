/*
 * Function object bound to a TextSelectionSession, with behaviour chosen by kind. Kind 0 runs a
 * given block on the thread of the view's handler. Kinds 1 and 2 invalidate the session's current
 * action mode or its content rect. Any other kind calls d on the state holder and returns a new
 * I.s_2 for the session. The session builds kinds 0 to 2 in its constructor.
 */
package R;

import P0.y_2;

import android.os.Handler;
import android.os.Looper;
import android.view.ActionMode;
import android.view.View;

public final class SelectionCallback implements P2.c_2 {
    public final int kind;
    public final TextSelectionSession owner;

    public SelectionCallback(TextSelectionSession owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object h(Object p) {
        switch (kind) {
            case 0: {
                P2.a_2 callback = (P2.a_2) p;
                View view = owner.view;
                Handler handler = view.getHandler();
                // The block runs inline when the view's handler uses the current looper. Otherwise
                // it is posted, and it is dropped when the view has no handler. If both the
                // handler and myLooper are null, null equals null and the block runs inline.
                if ((handler != null ? handler.getLooper() : null) == Looper.myLooper()) {
                    callback.a();
                } else {
                    Handler handler2 = view.getHandler();
                    if (handler2 != null) {
                        handler2.post(new y_2(callback, 1));
                    }
                }
                return B2.o_2.a;
            }
            case 1: {
                ActionMode actionMode = owner.actionMode;
                // actionMode stays null until DeferredAction kind 0 starts one, or after a start
                // fails, so there may be nothing to invalidate.
                if (actionMode != null) {
                    actionMode.invalidate();
                }
                return B2.o_2.a;
            }
            case 2: {
                ActionMode actionMode = owner.actionMode;
                if (actionMode != null) {
                    actionMode.invalidateContentRect();
                }
                return B2.o_2.a;
            }
            default: {
                TextSelectionSession textSelectionSession = owner;
                textSelectionSession.stateHolder.d();
                return new I.s_2(textSelectionSession, 5);
            }
        }
    }
}
