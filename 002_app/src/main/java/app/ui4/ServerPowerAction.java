package app.ui4;

import app.launcher.TintResources;
import app.launcher2.HostServer;

/** A server card's power button: kind 0 stops the server, 1 starts it, through the hosting screen's actions. */
public final class ServerPowerAction implements app.functions.Action0 {
    public final TintResources actions;
    public final HostServer server;
    public final int kind;

    public ServerPowerAction(TintResources actions, HostServer server, int kind) {
        this.actions = actions;
        this.server = server;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // TintResources' server-actions constructor keeps start in iconIds and stop in checkableIds
        ((kotlin.jvm.functions.Function1) (this.kind == 0 ? this.actions.checkableIds : this.actions.iconIds)).invoke(this.server);
        return kotlin.Unit.INSTANCE;
    }
}
