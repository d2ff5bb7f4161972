package shared;

import app.launcher2.Streak;
import app.main.ComposeComponents;
import app.theme.PatinaColors;

/**
 * A lazy list item chosen by kind: 8, the quests list's first item, the player's streak (its days
 * row, app.ui.DispatchLambda kind 21) in a full-width card.
 */
public final class StreakItem implements P2.f_2 {
    public final int kind;
    public final Streak streak;
    public final PatinaColors colors;

    public StreakItem(int kind, Streak streak, PatinaColors colors) {
        this.kind = kind;
        this.streak = streak;
        this.colors = colors;
    }

    @Override
    public final Object c(Object scope, Object composerArg, Object changedArg) {
        d0.s_2 composer = (d0.s_2) composerArg;
        int changed = (Integer) changedArg;
        Q2.j_2.e("$this$item", (androidx.compose.foundation.lazy.LazyItemScope) scope);
        if (composer.Q(changed & 1, (changed & 17) != 16)) {
            ComposeComponents.card(androidx.compose.foundation.layout.d_2.b(p0.m_2.a, 1.0f), null, null, 0.0f,
                    l0.h_2.d(-1590412187, new app.ui.DispatchLambda(21, this.streak, this.colors), composer), composer, 24582, 14);
        } else {
            composer.T();
        }
        return B2.o_2.a;
    }
}
