/*
 * Keeps the arguments of one ButtonHelper.ServerRow call, including its l0.c_2 content slot, and
 * replays them unchanged when the composer calls g, so the row can be redrawn without its caller
 * running again.
 */
package home;

import app.launcher.TintResources;
import app.launcher2.HostServer;

/** Restarts ButtonHelper.ServerRow with the arguments of the call that drew it. */
public final class ServerRowUpdate implements P2.e_2 {
    public final HostServer server;
    public final boolean isBusy;
    public final TintResources state;
    public final boolean logsOpen;
    public final P2.a_2 onConsole;
    public final l0.c_2 content;
    public final int changed;

    public ServerRowUpdate(HostServer server, boolean isBusy, TintResources state, boolean logsOpen, P2.a_2 onConsole,
            l0.c_2 content, int changed) {
        this.server = server;
        this.isBusy = isBusy;
        this.state = state;
        this.logsOpen = logsOpen;
        this.onConsole = onConsole;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object g(Object composer, Object ignored) {
        // The second argument of g is ignored, and only the composer, cast to d0.s_2, and the
        // stored flags with their lowest bit set are passed on.
        ButtonHelper.ServerRow(server, isBusy, state, logsOpen, onConsole, content, (d0.s_2) composer, d0.b_2.z(changed | 1));
        return B2.o_2.a;
    }
}
