/*
 * Resets the screen's state and launches a BillingTask in the given scope each time a is called.
 * The action keeps no state of its own. It shares seven state holders with the task, setting
 * visibleState to true and errorState to null before the launch.
 */
package app.ui4;

import ru.galribex.android.GalravoApp;
import app.coroutine.BillingTask;

public final class ResetStateAction implements P2.a_2 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final d0.a0_2 visibleState;
    public final d0.a0_2 errorState;
    public final GalravoApp app;
    public final d0.a0_2 loadingState;
    public final d0.a0_2 dataState;
    public final d0.a0_2 statusState;
    public final d0.a0_2 selectionState;
    public final d0.a0_2 resultState;

    public ResetStateAction(final kotlinx.coroutines.CoroutineScope scope, final d0.a0_2 visibleState, final d0.a0_2 errorState, final GalravoApp app, final d0.a0_2 loadingState, final d0.a0_2 dataState, final d0.a0_2 statusState, final d0.a0_2 selectionState, final d0.a0_2 resultState) {
        this.scope = scope;
        this.visibleState = visibleState;
        this.errorState = errorState;
        this.app = app;
        this.loadingState = loadingState;
        this.dataState = dataState;
        this.statusState = statusState;
        this.selectionState = selectionState;
        this.resultState = resultState;
    }

    @Override
    public final Object a() {
        final kotlin.Unit a = B2.o_2.a;
        final kotlinx.coroutines.CoroutineScope scope = this.scope;
        final GalravoApp app = this.app;
        final d0.a0_2 loadingState = this.loadingState;
        final d0.a0_2 dataState = this.dataState;
        final d0.a0_2 statusState = this.statusState;
        final d0.a0_2 visibleState = this.visibleState;
        final d0.a0_2 selectionState = this.selectionState;
        final d0.a0_2 resultState = this.resultState;
        // Both writes happen before the launch, so an error from an earlier run is gone when the
        // task starts. This call also never clears an error that the task records later.
        visibleState.setValue(Boolean.TRUE);
        this.errorState.setValue(null);
        // The task receives every state holder, with errorState last, followed by a null final
        // argument.
        BillingTask billingTask = new BillingTask(app, loadingState, dataState, statusState, visibleState, selectionState, resultState, this.errorState, null);
        a3.B_2.q(scope, null, billingTask, 3);
        return a;
    }
}
