package app.coroutine;

import app.launcher.TintResources;
import app.launcher2.HostServer;

/** A choice handed on with what it is for; kind 19, a server's access level ("friends" or "everyone") to the hosting screen's access action. */
public final class ChoiceTask implements app.functions.Action1 {
    public final int kind;
    public final HostServer server;
    public final TintResources actions;

    public ChoiceTask(int kind, HostServer server, TintResources actions) {
        this.kind = kind;
        this.server = server;
        this.actions = actions;
    }

    @Override
    public final Object invoke(Object choice) {
        // TintResources' server-actions constructor keeps the access action in tabIds
        ((kotlin.jvm.functions.Function2) this.actions.tabIds).invoke(this.server, choice);
        return kotlin.Unit.INSTANCE;
    }
}
