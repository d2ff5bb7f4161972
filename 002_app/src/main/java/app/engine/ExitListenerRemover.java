/*
 * Adapts a two-argument function to ExitActivity's exit listener, boxing the exit code and the
 * flag on each onExit; unregister removes that same function from SessionRegistry's session list.
 */
package app.engine;

import java.util.ArrayList;
import java.util.List;

import net.telvira.pojavlaunch.ExitActivity;

import P2.BinaryFunction;
import app.session.SessionRegistry;

public final class ExitListenerRemover implements ExitActivity.ExitListener {
            public final BinaryFunction $listener;

    public ExitListenerRemover(BinaryFunction function2) {
        this.$listener = function2;
    }

    public void unregister() {
        BinaryFunction listener = this.$listener;
        synchronized (SessionRegistry.lock) {
            // Copy-on-write under the lock: a new list without the first entry equal to the
            // listener replaces the old one, so this call does not modify the list already
            // published.
            List remaining = new ArrayList((List) SessionRegistry.sessions);
            remaining.remove((Object) listener);
            SessionRegistry.sessions = remaining;
        }
    }

    @Override // net.telvira.pojavlaunch.ExitActivity.ExitListener
    public void onExit(int i, boolean z) {
        this.$listener.invoke(Integer.valueOf(i), Boolean.valueOf(z));
    }
}
