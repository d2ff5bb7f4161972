/*
 * Runs one of the ActionOwner's callbacks with a stored Tier when a() is called, so one object
 * carries both the target and the argument. Indices 1, 4, 5 and 6 call primaryAction, 2 and 3 call
 * secondaryAction, 0 calls selectAction, and any other index calls fallbackAction.
 */
package app.ui4;

import app.actions.ActionOwner;
import app.launcher2.Tier;

public final class DispatchAction implements P2.a_2 {
    public final int caseIndex;
    public final ActionOwner owner;
    public final Tier item;

    public DispatchAction(ActionOwner actionOwner, Tier tier, int i) {
        this.caseIndex = i;
        this.owner = actionOwner;
        this.item = tier;
    }

    @Override
    public final Object a() {
        // Each field is cast to P2.c_2 only at the call, so a field holding another type fails
        // here and not at construction.
        switch (this.caseIndex) {
            case 0:
                ((P2.c_2) this.owner.selectAction).h(this.item);
                return B2.o_2.a;
            case 1:
                ((P2.c_2) this.owner.primaryAction).h(this.item);
                return B2.o_2.a;
            case 2:
                ((P2.c_2) this.owner.secondaryAction).h(this.item);
                return B2.o_2.a;
            case 3:
                ((P2.c_2) this.owner.secondaryAction).h(this.item);
                return B2.o_2.a;
            case 4:
                ((P2.c_2) this.owner.primaryAction).h(this.item);
                return B2.o_2.a;
            case 5:
                ((P2.c_2) this.owner.primaryAction).h(this.item);
                return B2.o_2.a;
            case 6:
                ((P2.c_2) this.owner.primaryAction).h(this.item);
                return B2.o_2.a;
            default:
                ((P2.c_2) this.owner.fallbackAction).h(this.item);
                return B2.o_2.a;
        }
    }
}
