/*
 * Deferred action whose int kind decides how six untyped slots are cast and used. Kinds 0 to 3
 * update Compose state holders where needed and then launch a CreateServerJob or
 * GalravoActionsCoroutine in the given scope. The remaining kind synchronously updates a
 * ModelHolder and resets its client when its inputs change. Every kind returns Unit.
 */
package app.engine;

import app.coroutine.GalravoActionsCoroutine;
import P2.NullaryFunction;
import app.kt.Intrinsics;
import app.launcher2.Cosmetic;
import app.model.ModelHolder;
import app.model.ModelSource;
import app.model.ModelState;
import app.render.CreateServerJob;
import app.render.RenderState;
import app.scope.CoroutineRunner;
import kotlinx.coroutines.CoroutineScope;
import app.state.MutableState2;
import app.state.StateHolder;
import app.types.Unit;
import app.ui2.ApiClient;
import app.ui4.ServerInfo;
import app.util.StringUtils;

import ru.galribex.android.GalravoApp;
import ru.galribex.android.game.GameEngine;

public final class DeferredAction implements NullaryFunction {
        /**
         * Selects the branch in invoke; each branch expects different types in the slots below, so
         * a kind that does not match the slots fails with a ClassCastException.
         */
        public final int $kind;
        public final Object scope;
        public final Object state;
        public final Object item;
        public final Object engine;
        public final Object extra;
        public final Object args;

    public DeferredAction(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, int i) {
        this.$kind = i;
        this.scope = obj;
        this.state = obj2;
        this.item = obj3;
        this.engine = obj4;
        this.extra = obj5;
        this.args = obj6;
    }

    @Override
    public final Object invoke() {
        switch (this.$kind) {
            case 0: {
                CoroutineScope scope = (CoroutineScope) this.scope;
                MutableState2 text = (MutableState2) this.state;
                InputMode item = (InputMode) this.item;
                GameEngine gameEngine = (GameEngine) this.engine;
                RenderState renderState = (RenderState) this.extra;
                NullaryFunction onBack = (NullaryFunction) this.args;
                // The text is cut to at most 256 characters.
                String str = StringUtils.take(256, (String) text.getValue());
                // The shortened text goes to the job, which also receives the original text state.
                CoroutineRunner.launch(scope, null, new CreateServerJob(item, str, gameEngine, renderState, onBack, text, null), 3);
                break;
            }
            case 1: {
                CoroutineScope scope = (CoroutineScope) this.scope;
                MutableState2 loading = (MutableState2) this.state;
                MutableState2 error = (MutableState2) this.item;
                ApiClient client = (ApiClient) this.engine;
                MutableState2 extra = (MutableState2) this.extra;
                MutableState2 args = (MutableState2) this.args;
                // Loading is set and any earlier error cleared before the launch, so the state is
                // already updated when the job starts.
                loading.setValue(Boolean.TRUE);
                error.setValue(null);
                CoroutineRunner.launch(scope, null, new GalravoActionsCoroutine(client, extra, args, error, loading, null, 9), 3);
                break;
            }
            case 2: {
                CoroutineScope scope = (CoroutineScope) this.scope;
                MutableState2 error = (MutableState2) this.state;
                GalravoApp galravoApp = (GalravoApp) this.item;
                Cosmetic cosmetic = (Cosmetic) this.engine;
                MutableState2 extra = (MutableState2) this.extra;
                MutableState2 args = (MutableState2) this.args;
                // Only the error is cleared here; unlike kind 1, no loading flag is touched before
                // the launch.
                error.setValue(null);
                CoroutineRunner.launch(scope, null, new GalravoActionsCoroutine(galravoApp, cosmetic, extra, args, null, 13), 3);
                break;
            }
            case 3: {
                CoroutineScope scope = (CoroutineScope) this.scope;
                MutableState2 loading = (MutableState2) this.state;
                ServerInfo serverInfo = (ServerInfo) this.item;
                GalravoApp galravoApp = (GalravoApp) this.engine;
                MutableState2 extra = (MutableState2) this.extra;
                StateHolder args = (StateHolder) this.args;
                // Loading is raised before the job starts, and the same state holder is handed to
                // the job.
                loading.setValue(Boolean.TRUE);
                CoroutineRunner.launch(scope, null, new CreateServerJob(serverInfo, galravoApp, loading, extra, args, null, 5), 3);
                break;
            }
            default: {
                ModelHolder holder = (ModelHolder) this.scope;
                ModelState modelState = (ModelState) this.state;
                ModelSource source = (ModelSource) this.item;
                String name = (String) this.engine;
                Object[] keys = (Object[]) this.args;
                // Source is compared by reference, name by areEqual. Example: the same name with a
                // new source object gives changed = true; the same name and the same source give
                // false.
                boolean sourceChanged;
                if (holder.source != source) {
                    holder.source = source;
                    sourceChanged = true;
                } else {
                    sourceChanged = false;
                }
                boolean changed = true;
                if (!Intrinsics.areEqual(holder.name, name)) {
                    holder.name = name;
                } else {
                    changed = sourceChanged;
                }
                // State, extra and keys are replaced on every call, even when nothing counted as a
                // change.
                holder.state = modelState;
                holder.extra = this.extra;
                holder.args = keys;
                // A changed source or name drops the current client and refreshes.
                ApiClient client = holder.client;
                // Without a client, nothing is closed or refreshed, even if the inputs changed.
                if (client != null && changed) {
                    client.close();
                    holder.client = null;
                    holder.refresh();
                }
                return Unit.INSTANCE;
            }
        }
        // Kinds 0 to 3 break out of the switch and end here with Unit.
        return Unit.INSTANCE;
    }

}
