package app.ui4;

import app.badge.Icons;
import app.main.ComposeComponents;

/**
 * A list's closing item, a full-width button running the callback: kind 0 the device check's
 * "Подобрать настройки автоматически", any other the licences list's way back, "Назад".
 */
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
            if (this.kind == 0) {
                ComposeComponents.PrimaryButton("Подобрать настройки автоматически", androidx.compose.foundation.layout.d_2.b(p0.m_2.a, 1.0f), false, Icons.bolt, this.callback, composer, 3126, 4);
            } else {
                ComposeComponents.SecondaryButton("Назад", androidx.compose.foundation.layout.d_2.b(p0.m_2.a, 1.0f), false, null, this.callback, composer, 6, 12);
            }
        } else {
            composer.T();
        }
        return B2.o_2.a;
    }
}
