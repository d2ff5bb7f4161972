/*
 * Draws one lazy list item: a button that fills the width and is labelled "Сбросить раскладку".
 * Its click handler is a SectionNavigator of kind 3 wrapping the callback. The handler is kept in
 * the composer's slot and reused, and a new one is made only when the callback changes or the slot
 * holds d0.n_2.a.
 */
package tasks;

import app.main.ComposeComponents;
import app.main.SectionNavigator;

/**
 * A list's closing button, by kind: 1, the controls editor's reset, a full-width button handing
 * the layout callback the default layout (SectionNavigator kind 3).
 */
public final class CallbackContent implements P2.f_2 {
    public final P2.UnaryFunction callback;
    public final int kind;

    public CallbackContent(P2.UnaryFunction callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final Object c(Object scope, Object composerArg, Object changedArg) {
        d0.s_2 composer = (d0.s_2) composerArg;
        int changed = (Integer) changedArg;
        Q2.j_2.e("$this$item", (androidx.compose.foundation.lazy.LazyItemScope) scope);
        if (composer.Q(changed & 1, (changed & 17) != 16)) {
            boolean callbackChanged = composer.f(this.callback);
            Object onReset = composer.N();
            // A new SectionNavigator is built only in these two cases. Otherwise the one read from
            // the slot is reused, so the button gets the same handler object on every
            // recomposition.
            if (callbackChanged || onReset == d0.n_2.a) {
                onReset = new SectionNavigator(this.callback, 3);
                composer.i0(onReset);
            }
            // Fraction 1.0f stretches the button across the item's full width. The stored handler
            // is cast to a nullary function before it is handed to the button.
            ComposeComponents.SecondaryButton("Сбросить раскладку", androidx.compose.foundation.layout.d_2.b(p0.m_2.a, 1.0f), false, null,
                    (P2.NullaryFunction) onReset, composer, 6, 12);
        } else {
            composer.T();
        }
        return B2.o_2.a;
    }
}
