package home;

/** Restarts ButtonHelper.OwnServerPromo (kind 4) with the arguments of the call that drew it. */
public final class ResetStatesAction implements P2.e_2 {
    public final P2.a_2 onOpenHosting;
    public final int changed;
    public final int kind;

    public ResetStatesAction(P2.a_2 onOpenHosting, int changed, int kind) {
        this.onOpenHosting = onOpenHosting;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object g(Object composer, Object ignored) {
        ButtonHelper.OwnServerPromo(onOpenHosting, (d0.s_2) composer, d0.b_2.z(changed | 1));
        return B2.o_2.a;
    }
}
