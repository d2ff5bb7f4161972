package J;

import java.util.List;

/**
 * A lazy row's items, picked by kind: 1, the wallet's top-up amounts, one chip each
 * (app.ui4.SelectableItemContent kind 0), the chosen one held by the amount state.
 */
public final class ListContent implements P2.c_2 {
    public final List items;
    public final d0.a0_2 state;
    public final int kind;

    public ListContent(List items, d0.a0_2 state, int kind) {
        this.items = items;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object h(Object receiver) {
        androidx.compose.foundation.lazy.LazyListScope scope = (androidx.compose.foundation.lazy.LazyListScope) receiver;
        Q2.j_2.e("$this$LazyRow", scope);
        List items = this.items;
        scope.items(items.size(), null, new app.ui4.IndexedListAction(1, items),
                new l0.c_2(802480018, new app.ui4.SelectableItemContent((java.util.ArrayList) items, this.state, 0), true));
        return B2.o_2.a;
    }
}
