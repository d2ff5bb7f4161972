package app.ui4;

/** The servers list's one item while hosting is not open yet: the own-server promo, whose button calls onOpen. */
public final class PromoLambda implements P2.f_2 {
    public final P2.a_2 onOpen;
    public final int kind;

    public PromoLambda(P2.a_2 onOpen, int kind) {
        this.onOpen = onOpen;
        this.kind = kind;
    }

    @Override
    public final Object c(Object scopeArg, Object composerArg, Object changedArg) {
        androidx.compose.foundation.lazy.LazyItemScope itemScope = (androidx.compose.foundation.lazy.LazyItemScope) scopeArg;
        d0.s_2 composer = (d0.s_2) composerArg;
        int changed = ((Integer) changedArg).intValue();
        Q2.j_2.e("$this$item", itemScope);
        if (composer.Q(changed & 1, (changed & 17) != 16)) {
            home.ButtonHelper.OwnServerPromo(this.onOpen, composer, 0);
        } else {
            composer.T();
        }
        return B2.o_2.a;
    }
}
