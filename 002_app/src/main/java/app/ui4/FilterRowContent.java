package app.ui4;

import java.util.ArrayList;

import app.badge.ButtonStyle;
import app.ui.util.ViewUtilsBase;

/**
 * A grid item of the workshop, by kind: 1, its filter row: while the workshop loads or fails, the
 * load state (with its retry); once it is there, a row of FilterTab chips, the chosen one held by
 * the filter state.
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
            ArrayList tabs = new ArrayList(FilterTab.entries);
            d0.a0_2 filter = this.filter;
            P2.c_2 row = rowScope -> {
                ((androidx.compose.foundation.lazy.LazyListScope) rowScope).items(tabs.size(), null, new IndexedListAction(1, tabs),
                        new l0.c_2(802480018, new SelectableItemContent(tabs, filter, 1), true));
                return B2.o_2.a;
            };
            P2.f_2 chips = (data, rowComposer, rowChanged) -> {
                a.a_2.h(null, null, null, E.j_2.g(app.theme.Spacing.gap), null, null, false, null, row,
                        (d0.s_2) rowComposer, 24576, 495);
                return B2.o_2.a;
            };
            ViewUtilsBase.LoadStateContent((app.badge.LoadState) this.state, this.onRetry::invoke, 0,
                    l0.h_2.d(729636164, chips, composer), composer, 3072);
        } else {
            composer.T();
        }
        return B2.o_2.a;
    }
}
