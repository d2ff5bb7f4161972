package app.ui4;

import app.main.ComposeComponents;

/** A list's closing item: kind 1, the licences list's way back, a full-width "Назад" button running the callback. */
public final class CallbackItem implements P2.f_2 {
    public final P2.NullaryFunction callback;
    public final int kind;

    public CallbackItem(P2.NullaryFunction callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final Object c(Object scope, Object composerArg, Object changedArg) {
        d0.s_2 composer = (d0.s_2) composerArg;
        int changed = (Integer) changedArg;
        if (composer.Q(changed & 1, (changed & 17) != 16)) {
            ComposeComponents.SecondaryButton("Назад", androidx.compose.foundation.layout.d_2.b(p0.m_2.a, 1.0f), false, null, this.callback, composer, 6, 12);
        } else {
            composer.T();
        }
        return B2.o_2.a;
    }
}
