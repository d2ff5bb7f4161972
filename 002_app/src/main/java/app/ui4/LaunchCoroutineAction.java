/*
 * Starts a UserSessionJob in the given coroutine scope each time a is called, handing app and
 * state to the job. Variant 0 builds the job with mode 1; any other variant uses mode 2.
 */
package app.ui4;

import ru.galribex.android.GalravoApp;

public final class LaunchCoroutineAction implements P2.a_2 {
    public final int variant;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final GalravoApp app;
    public final d0.a0_2 state;

    public LaunchCoroutineAction(final kotlinx.coroutines.CoroutineScope scope, final GalravoApp app, final d0.a0_2 state, final int variant) {
        this.variant = variant;
        this.scope = scope;
        this.app = app;
        this.state = state;
    }

    @Override
    public final Object a() {
        final int variant = this.variant;
        final kotlin.Unit a = B2.o_2.a;
        switch (variant) {
            default: {
                a3.B_2.q(this.scope, null, new UserSessionJob(this.app, this.state, null, 2), 3);
                return a;
            }
            case 0: {
                // Each call starts a new job; nothing here checks or cancels a job started by an
                // earlier call.
                a3.B_2.q(this.scope, null, new UserSessionJob(this.app, this.state, null, 1), 3);
                return a;
            }
        }
    }
}
