package app.ui4;

import app.badge.ButtonStyle;
import app.ui.util.ViewUtilsBase;

/**
 * A grid item of the workshop, by kind: 1, its filter row: while the workshop loads or fails, the
 * load state (with its retry); once it is there, SectionContent's workshop row: the tabs that
 * hold items, the chosen one held by the filter state.
 */
public final class FilterRowContent implements P2.f_2 {
    public final ButtonStyle state;
    public final P2.NullaryFunction onRetry;
    public final d0.a0_2 filter;
    public final int kind;

    public FilterRowContent(ButtonStyle state, P2.NullaryFunction onRetry, d0.a0_2 filter, int kind) {
        this.state = state;
        this.onRetry = onRetry;
        this.filter = filter;
        this.kind = kind;
    }

    @Override
    public final Object c(Object scope, Object composerArg, Object changedArg) {
        d0.s_2 composer = (d0.s_2) composerArg;
        int changed = (Integer) changedArg;
        Q2.j_2.e("$this$item", (androidx.compose.foundation.lazy.grid.LazyGridItemScope) scope);
        if (composer.Q(changed & 1, (changed & 17) != 16)) {
            // In a column, as the workshop row puts its shop's note under its tabs.
            E.y_2 columnPolicy = E.w_2.a(E.j_2.c, p0.c_2.q, composer, 0);
            int hash = Long.hashCode(composer.T);
            d0.n0_2 locals = composer.l();
            p0.p_2 modifier = p0.a_2.c(composer, p0.m_2.a);
            composer.b0();
            if (composer.S) {
                composer.k(O0.h_2.b);
            } else {
                composer.l0();
            }
            d0.b_2.w(O0.h_2.e, composer, columnPolicy);
            d0.b_2.w(O0.h_2.d, composer, locals);
            if (composer.S || !Q2.j_2.a(composer.N(), hash)) {
                p1.a_2.j(hash, composer, hash, O0.h_2.f);
            }
            d0.b_2.w(O0.h_2.c, composer, modifier);
            ViewUtilsBase.LoadStateContent((app.badge.LoadState) this.state, this.onRetry::invoke, 0,
                    l0.h_2.d(729636164, new SectionContent(this.filter, 3), composer), composer, 3072);
            composer.p(true);
        } else {
            composer.T();
        }
        return B2.o_2.a;
    }
}
