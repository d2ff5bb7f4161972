package app.coroutine;

import ru.galribex.android.GalravoApp;

/**
 * A switch whose change goes to the service: kind 6, Plus's auto-renewal turned on or off, sent by
 * RenewPlusCoroutine, which keeps the service's refusal in message and bumps reloadKey so the
 * wallet loads again.
 */
public final class HandlerTask implements P2.c_2 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final GalravoApp app;
    public final d0.a0_2 message;
    public final d0.a0_2 reloadKey;
    public final int kind;

    public HandlerTask(kotlinx.coroutines.CoroutineScope scope, GalravoApp app, d0.a0_2 message, d0.a0_2 reloadKey, int kind) {
        this.scope = scope;
        this.app = app;
        this.message = message;
        this.reloadKey = reloadKey;
        this.kind = kind;
    }

    @Override
    public final Object h(Object enabled) {
        switch (this.kind) {
            case 6:
                a3.B_2.q(this.scope, null, new app.ui4.RenewPlusCoroutine(this.app, (Boolean) enabled, this.message, this.reloadKey, null), 3);
                break;
        }
        return B2.o_2.a;
    }
}
