package G;

import ru.galribex.android.GalravoApp;

/** Restart lambdas of the hosting screen chosen by kind: 7 redraws home.ButtonHelper.ServerDetails with the arguments of the call that drew it. */
public final class i_2 implements P2.e_2 {
    public final int changed;
    public final int kind;
    public final GalravoApp app;
    public final app.launcher2.HostServer server;

    public i_2(int changed, int kind, GalravoApp app, app.launcher2.HostServer server) {
        this.changed = changed;
        this.kind = kind;
        this.app = app;
        this.server = server;
    }

    @Override
    public final Object g(Object composer, Object ignored) {
        home.ButtonHelper.ServerDetails(app, server, (d0.s_2) composer, d0.b_2.z(changed | 1));
        return B2.o_2.a;
    }
}
