/*
 * Renders one lazy-list row. Kind 0 treats the item as a String and draws
 * ServerScreens.ServerCard; any other kind treats it as a CountdownState and draws
 * ServerScreens.CountdownBanner. Both get the shared FriendsState and ServerDialogActions. The
 * four arguments are the item scope, the index, a d0.s_2 value and an int of flags, which is
 * widened before the draw decision.
 */
package app.ui4;

import B2.Unit;
import P2.Function4;
import app.launcher2.CountdownState;

import java.util.List;

public final class ListItemContent implements Function4 {
    public final int kind;
    public final List items;
    public final FriendsState state;
    public final ServerDialogActions actions;

    public ListItemContent(List list, FriendsState friendsState, ServerDialogActions serverDialogActions, int kind) {
        this.kind = kind;
        this.items = list;
        this.state = friendsState;
        this.actions = serverDialogActions;
    }

    @Override
    public final Object l(Object obj, Object obj2, Object obj3, Object obj4) {
        kotlin.Unit unit = Unit.a;
        switch (this.kind) {
            case 0:
                androidx.compose.foundation.lazy.LazyItemScope itemScope = (androidx.compose.foundation.lazy.LazyItemScope) obj;
                int index = ((Number) obj2).intValue();
                d0.s_2 composer = (d0.s_2) obj3;
                int changed = ((Number) obj4).intValue();
                // If neither bit in mask 6 is set, 4 or 2 is added depending on f(itemScope). Mask
                // 48 is filled the same way, with 32 or 16 from d(index).
                if ((changed & 6) == 0) {
                    changed |= composer.f(itemScope) ? 4 : 2;
                }
                int dirty = (changed & 48) == 0 ? changed | (composer.d(index) ? 32 : 16) : changed;
                // (dirty & 147) != 146 fails only when bits 2, 16 and 128 are set and bit 1 is
                // clear. Dirty 20 gives 16, so the row is drawn, while dirty 146 goes to T.
                if (composer.Q(dirty & 1, (dirty & 147) != 146)) {
                    // The list must hold a String at this index or the cast throws; the
                    // CountdownState branch has the same requirement.
                    String str = (String) this.items.get(index);
                    composer.Y(4688877);
                    ServerScreens.ServerCard(str, this.state, this.actions, composer, 0);
                    composer.p(false);
                } else {
                    composer.T();
                }
                return unit;
            default:
                androidx.compose.foundation.lazy.LazyItemScope itemScope2 = (androidx.compose.foundation.lazy.LazyItemScope) obj;
                int index2 = ((Number) obj2).intValue();
                d0.s_2 composer2 = (d0.s_2) obj3;
                int changed2 = ((Number) obj4).intValue();
                if ((changed2 & 6) == 0) {
                    changed2 |= composer2.f(itemScope2) ? 4 : 2;
                }
                int dirty2 = (changed2 & 48) == 0 ? changed2 | (composer2.d(index2) ? 32 : 16) : changed2;
                if (composer2.Q(dirty2 & 1, (dirty2 & 147) != 146)) {
                    CountdownState countdown = (CountdownState) this.items.get(index2);
                    composer2.Y(-701389502);
                    ServerScreens.CountdownBanner(countdown, this.state, this.actions, composer2, 0);
                    composer2.p(false);
                } else {
                    composer2.T();
                }
                return unit;
        }
    }
}
