package M;

import app.launcher2.HostServer;
import ru.galribex.android.GalravoApp;

/**
 * Composable bodies of the app merged under one name, chosen by kind. Kind 5 is a hosted server
 * row's console slot: the server's details (home.ButtonHelper.ServerDetails: its log and the
 * command input) for the server the row hands in.
 */
public final class u0_2 implements P2.f_2 {
    public final Object first;
    public final int kind;

    public u0_2(Object first, int kind) {
        this.first = first;
        this.kind = kind;
    }

    @Override
    public final Object c(Object serverArg, Object composerArg, Object changedArg) {
        HostServer server = (HostServer) serverArg;
        d0.s_2 composer = (d0.s_2) composerArg;
        int changed = ((Integer) changedArg).intValue();
        // The server is probed unless the caller already knows whether it changed.
        int dirty = (changed & 6) == 0 ? changed | (composer.f(server) ? 4 : 2) : changed;
        if (composer.Q(dirty & 1, (dirty & 3) != 2)) {
            home.ButtonHelper.ServerDetails((GalravoApp) first, server, composer, dirty << 3 & 0x70);
        } else {
            composer.T();
        }
        return B2.o_2.a;
    }
}
