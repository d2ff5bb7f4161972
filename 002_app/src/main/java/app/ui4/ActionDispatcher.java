/*
 * Runs one of two stored callbacks against a fixed server: a picks a holder field by kind, casts
 * it to P2.c_2, calls h with the server and returns B2.o_2.a.
 */
package app.ui4;

import app.launcher.TintResources;
import app.launcher2.HostServer;

public final class ActionDispatcher implements P2.a_2 {
    public final TintResources holder;
    public final int kind;
    public final HostServer server;

    public ActionDispatcher(TintResources holder, HostServer server, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.server = server;
    }

    @Override
    public final Object a() {
        // Only kind 0 uses checkableIds; any other value, such as 1 or -1, falls to iconIds.
        switch (this.kind) {
            case 0:
                ((P2.c_2) this.holder.checkableIds).h(this.server);
                break;
            default:
                ((P2.c_2) this.holder.iconIds).h(this.server);
                break;
        }
        return B2.o_2.a;
    }
}
