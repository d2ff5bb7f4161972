/*
 * Holds the state of one floating text toolbar over a view. The state holder is created with a
 * SelectionCallback kind 0, so its posted work runs on the view's thread. Kinds 1 and 2 invalidate
 * the action mode that DeferredAction stores in actionMode. a runs each request as a LaunchSpec
 * inside e1_2 over the shared flow and suspends the caller until it completes.
 */
package R;

import P0.e1_2;

import a3.B_2;

import android.view.ActionMode;
import android.view.View;

import y.S_2;

public final class TextSelectionSession implements T.f_2 {
    public final P2.c_2 menuCallback;
    public final SelectionCallback invalidateAction;
    public final View view;
    public final P2.a_2 loader;
    public final n0.u_2 stateHolder;
    /**
     * pendingTask is declared here but is never read or written in this class.
     */
    public DeferredAction pendingTask;
    /**
     * Null until a mode is started, and it stays null when startActionMode refuses.
     */
    public ActionMode actionMode;
    public final SelectionCallback contentRectAction;
    public final S_2 flow;

    public TextSelectionSession(View view, P2.c_2 menuCallback, P2.a_2 loader) {
        this.view = view;
        this.menuCallback = menuCallback;
        this.loader = loader;
        this.flow = new S_2();
        this.stateHolder = new n0.u_2(new SelectionCallback(this, 0));
        this.invalidateAction = new SelectionCallback(this, 1);
        this.contentRectAction = new SelectionCallback(this, 2);
    }

    @Override
    public final Object a(T.e_2 request, I2.j_2 continuation) {
        LaunchSpec launchSpec = new LaunchSpec(this, request, null, 0);
        Object result = B_2.e(new e1_2(flow, launchSpec, null), continuation);
        // The suspension marker is passed through so the caller resumes later; any other
        // completion is reported as unit.
        return result == H2.a_2.COROUTINE_SUSPENDED ? result : B2.o_2.a;
    }
}
