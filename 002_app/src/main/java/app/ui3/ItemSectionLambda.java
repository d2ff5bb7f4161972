package app.ui3;

import app.coroutine.DispatchLambda;
import app.main.ComposeComponents;

/**
 * The device check's report cards (ModpackListContent's list), chosen by kind: 2 what the game
 * gets (app.coroutine.DispatchLambda kind 16, over the device profile), any other the phone (kind
 * 15, over its GpuInfo).
 */
public final class ItemSectionLambda implements P2.f_2 {
    public final Object captured;
    public final int kind;

    public ItemSectionLambda(Object captured, int kind) {
        this.captured = captured;
        this.kind = kind;
    }

    @Override
    public final Object c(Object scope, Object composerArg, Object changedArg) {
        d0.s_2 composer = (d0.s_2) composerArg;
        int changed = (Integer) changedArg;
        Q2.j_2.e("$this$item", (androidx.compose.foundation.lazy.LazyItemScope) scope);
        if (composer.Q(changed & 1, (changed & 17) != 16)) {
            DispatchLambda report = this.kind == 2 ? new DispatchLambda(this.captured, 16) : new DispatchLambda(this.captured, 15);
            ComposeComponents.card(androidx.compose.foundation.layout.d_2.b(p0.m_2.a, 1.0f), null, null, 0.0f,
                    l0.h_2.d(this.kind == 2 ? 1830266164 : -1246290133, report, composer), composer, 24582, 14);
        } else {
            composer.T();
        }
        return B2.o_2.a;
    }
}
