package home;

import ru.galribex.android.GalravoApp;

/** Restarts ButtonHelper's hosting screen (kind 1, ServerScreenContent) with the arguments of the call that drew it. */
public final class ServerScreenWrapper implements P2.e_2 {
    public final GalravoApp app;
    public final P2.a_2 onOpenHosting;
    public final int changed;
    public final int kind;

    public ServerScreenWrapper(GalravoApp app, P2.a_2 onOpenHosting, int changed, int kind) {
        this.app = app;
        this.onOpenHosting = onOpenHosting;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object g(Object composer, Object ignored) {
        ButtonHelper.ServerScreenContent(app, onOpenHosting, (d0.s_2) composer, d0.b_2.z(changed | 1));
        return B2.o_2.a;
    }
}
