package app.ui4;

import app.launcher.TintResources;
import app.launcher2.HostServer;

/**
 * The hosting list's row of one server (ServerRows.ServerRow): its console is open while the open
 * state holds its id, and the console button opens it there, or closes it when it is already open.
 */
public final class ServerRowLambda implements P2.f_2 {
    public final HostServer server;
    public final boolean busy;
    public final TintResources actions;
    public final d0.a0_2 openState;
    public final l0.c_2 content;

    public ServerRowLambda(HostServer server, boolean busy, TintResources actions, d0.a0_2 openState, l0.c_2 content) {
        this.server = server;
        this.busy = busy;
        this.actions = actions;
        this.openState = openState;
        this.content = content;
    }

    @Override
    public final Object c(Object scope, Object composerArg, Object changedArg) {
        d0.s_2 composer = (d0.s_2) composerArg;
        int changed = (Integer) changedArg;
        Q2.j_2.e("$this$item", (androidx.compose.foundation.lazy.LazyItemScope) scope);
        if (composer.Q(changed & 1, (changed & 17) != 16)) {
            String id = this.server.serverId;
            boolean open = Q2.j_2.a(this.openState.getValue(), id);
            boolean inputsChanged = composer.f(this.openState) | composer.f(id) | composer.g(open);
            Object onConsole = composer.N();
            if (inputsChanged || onConsole == d0.n_2.a) {
                onConsole = new SetStringStateAction(open ? null : id, this.openState, 0);
                composer.i0(onConsole);
            }
            // The row's card draws its console slot with the composer alone: this row's server is
            // handed to the screen's console (content takes the server first).
            final HostServer row = this.server;
            final l0.c_2 details = this.content;
            l0.c_2 console = l0.h_2.d(1852346051, new P2.e_2() {
                @Override
                public Object g(Object slotComposer, Object slotChanged) {
                    return details.invoke(row, slotComposer, slotChanged);
                }
            }, composer);
            ServerRows.ServerRow(this.server, this.busy, this.actions, open, (P2.a_2) onConsole, console, composer, 0);
        } else {
            composer.T();
        }
        return B2.o_2.a;
    }
}
