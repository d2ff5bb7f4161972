/*
 * Captures the workshop sheet's scope, states and item when it is built, then on each a() call
 * builds a new ItemResultHandler from them and passes it Boolean.TRUE; nothing is kept between
 * calls.
 */
package handlers;

import app.launcher2.Cosmetic;
import elements.ItemResultHandler;
import ru.galribex.android.GalravoApp;

/** The workshop sheet's "put on": the item goes on its slot (ItemResultHandler with true). */
public final class ItemAction implements P2.a_2 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final d0.a0_2 busy;
    public final Cosmetic cosmetic;
    public final GalravoApp app;
    public final d0.a0_2 message;
    public final d0.f0_2 version;
    public final int kind;

    public ItemAction(kotlinx.coroutines.CoroutineScope scope, d0.a0_2 busy, Cosmetic cosmetic, GalravoApp app, d0.a0_2 message, d0.f0_2 version, int kind) {
        this.scope = scope;
        this.busy = busy;
        this.cosmetic = cosmetic;
        this.app = app;
        this.message = message;
        this.version = version;
        this.kind = kind;
    }

    @Override
    public final Object a() {
        // The handler takes app before cosmetic, the reverse of this constructor's order, so keep
        // both orders in step when either signature changes.
        return new ItemResultHandler(this.scope, this.busy, this.app, this.cosmetic, this.message, this.version, this.kind).h(Boolean.TRUE);
    }
}
