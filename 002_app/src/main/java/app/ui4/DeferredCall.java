/*
 * Hands a stored CountdownState to a callback of its ServerDialogActions when run: decline for
 * index 0 and accept for any other index, returning B2.o_2.a either way.
 */
package app.ui4;

import app.launcher2.CountdownState;

public final class DeferredCall implements P2.a_2 {
    public final int caseIndex;
    public final CountdownState item;
    public final ServerDialogActions owner;

    public DeferredCall(ServerDialogActions serverDialogActions, CountdownState countdownState, int i) {
        this.caseIndex = i;
        this.owner = serverDialogActions;
        this.item = countdownState;
    }

    @Override
    public final Object a() {
        switch (this.caseIndex) {
            case 0:
                this.owner.decline.h(this.item);
                return B2.o_2.a;
            default:
                this.owner.accept.h(this.item);
                return B2.o_2.a;
        }
    }
}
