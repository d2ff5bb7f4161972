/*
 * Fills a pull-to-refresh box with a full-size lazy list that is scrolled by pullState, padded
 * with Spacing.edge and spaced by Spacing.medium. Its items come from a ListContentLambda with tag
 * 1, which receives the catalog actions, the refreshing flag, the items, five mutable states, the
 * sorter and the colours. That lambda is kept between redraws until one of its checked inputs
 * changes.
 */
package app.ui4;

import layout.FillElement;

import java.util.ArrayList;

import app.theme.PatinaColors;
import app.ui3.ListContentLambda;
import app.theme.Spacing;

public final class PullRefreshContent implements P2.f_2 {
    /**
     * Despite the name, this is the LazyListState handed to the list itself.
     */
    public final /* synthetic */ androidx.compose.foundation.lazy.LazyListState pullState;
    public final /* synthetic */ d0.a0_2 refreshState;
    public final /* synthetic */ d0.a0_2 listState;
    public final /* synthetic */ CatalogState actions;
    public final /* synthetic */ d0.a0_2 menuState;
    public final /* synthetic */ O0.e0_2 sorter;
    /**
     * Despite the name, this holds the theme colours, which are passed on to the list lambda.
     */
    public final /* synthetic */ PatinaColors filter;
    public final /* synthetic */ boolean isRefreshing;
    public final ArrayList items;
    public final /* synthetic */ d0.a0_2 selection;

    public PullRefreshContent(androidx.compose.foundation.lazy.LazyListState pullState, d0.a0_2 refreshState, d0.a0_2 listState, CatalogState actions, d0.a0_2 menuState, O0.e0_2 sorter, PatinaColors filter, boolean isRefreshing, ArrayList items, d0.a0_2 selection) {
        this.pullState = pullState;
        this.refreshState = refreshState;
        this.listState = listState;
        this.actions = actions;
        this.menuState = menuState;
        this.sorter = sorter;
        this.filter = filter;
        this.isRefreshing = isRefreshing;
        this.items = items;
        this.selection = selection;
    }

    @Override
    public final Object c(Object obj, Object obj2, Object obj3) {
        androidx.compose.foundation.layout.BoxScope boxScope = (androidx.compose.foundation.layout.BoxScope) obj;
        d0.s_2 $composer = (d0.s_2) obj2;
        int it = (Integer) obj3;
        Q2.j_2.e("$this$PullToRefreshBox", boxScope);
        if ($composer.Q(it & 1, (it & 17) != 16)) {
            FillElement b = androidx.compose.foundation.layout.d_2.c;
            E.Q_2 paddings = androidx.compose.foundation.layout.a_2.b(2, Spacing.edge);
            E.h_2 arrangement$iv = E.j_2.g(Spacing.medium);
            // The change check covers refreshState, listState, actions, menuState, sorter, filter,
            // isRefreshing and items. If none reports a change and a value is stored, the previous
            // lambda is reused. isRefreshing is checked through g and items through h, not f.
            boolean invalid$iv = $composer.f(refreshState) | $composer.f(listState) | $composer.f(actions) | $composer.f(menuState);
            boolean invalid$iv2 = invalid$iv | $composer.f(sorter) | $composer.f(filter) | $composer.g(isRefreshing) | $composer.h(items);
            Object value$iv = $composer.N();
            if (invalid$iv2 || value$iv == d0.n_2.a) {
                // Argument order is actions, isRefreshing, items, refreshState, selection,
                // listState, menuState, sorter, filter, then tag 1, and it differs from the field
                // order.
                ListContentLambda actionLambda = new ListContentLambda(actions, isRefreshing, items, refreshState, selection, listState, menuState, sorter, filter, 1);
                $composer.i0(actionLambda);
                value$iv = actionLambda;
            }
            a.a_2.g(b, pullState, paddings, arrangement$iv, null, null, false, null, (P2.c_2) value$iv, $composer, 24966, 488);
        } else {
            $composer.T();
        }
        return B2.o_2.a;
    }
}
