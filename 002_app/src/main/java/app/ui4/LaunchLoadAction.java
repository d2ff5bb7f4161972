/*
 * Starts the PlusTerm task. It clears the loading state, sets errorState to TRUE, and hands a
 * P0.e1_2 built from the term, the app and three states to a3.B_2.q on coroutineScope.
 */
package app.ui4;

import android.content.Context;

import app.launcher2.PlusTerm;
import ru.galribex.android.GalravoApp;

/**
 * Starts a task for a PlusTerm (the Plus term confirmed) and keeps no job.
 */
public final class LaunchLoadAction implements P2.a_2 {

    public final int kind;
    public final kotlinx.coroutines.CoroutineScope coroutineScope;
    public final d0.a0_2 loadingState;
    public final d0.a0_2 errorState;
    public final Object target;
    public final Context context;
    public final d0.a0_2 resultState;
    public final d0.a0_2 jobState;

    public LaunchLoadAction(kotlinx.coroutines.CoroutineScope coroutineScope, d0.a0_2 loadingState, d0.a0_2 errorState, Object target, Context context, d0.a0_2 resultState, d0.a0_2 jobState, int kind) {

        this.kind = kind;
        this.coroutineScope = coroutineScope;
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.target = target;
        this.context = context;
        this.resultState = resultState;
        this.jobState = jobState;
    }

    @Override
    public final Object a() {
        // The switch has only a default branch, so kind does not change the behavior.
        switch (this.kind) {
            default:

                // Here target must be a PlusTerm and context a GalravoApp, or the casts throw
                // ClassCastException.
                PlusTerm entry = (PlusTerm) this.target;
                GalravoApp galravoApp = (GalravoApp) this.context;

                // Both states are set before the task is built, so errorState already holds TRUE
                // when the task is created.
                this.loadingState.setValue(null);
                Boolean bool2 = Boolean.TRUE;

                d0.a0_2 flag = this.errorState;
                flag.setValue(bool2);

                // The task receives the same errorState, resultState and jobState objects this
                // action holds.
                P0.e1_2 task = new P0.e1_2(entry, galravoApp, flag, this.resultState, this.jobState, null, 4);

                kotlinx.coroutines.CoroutineScope coroutineScope1 = this.coroutineScope;
                a3.B_2.q(coroutineScope1, null, task, 3);

                break;
        }

        return B2.o_2.a;
    }
}
