package app.coroutine;

import app.badge.Severity;
import app.main.ComposeComponents;

/**
 * The app's own list items merged under one name, chosen by kind. Kind 2 is the catalog's load
 * error: the message as a warning with a retry that loads the catalog again (the callbacks'
 * holder's e).
 */
public final class MessageLambda implements P2.f_2 {
    public final int kind;
    public final String message;
    public final O0.e0_2 actions;

    public MessageLambda(int kind, String message, O0.e0_2 actions) {
        this.kind = kind;
        this.message = message;
        this.actions = actions;
    }

    @Override
    public final Object c(Object p1, Object p2, Object p3) {
        androidx.compose.foundation.lazy.LazyItemScope item = (androidx.compose.foundation.lazy.LazyItemScope) p1;
        d0.s_2 composer = (d0.s_2) p2;
        int flags = (Integer) p3;
        Q2.j_2.e("$this$item", item);
        if (composer.Q(flags & 1, (flags & 17) != 16)) {
            ComposeComponents.ProfileRow(message, Severity.WARN, null, "Повторить", null, actions.e, composer, 3120, 20);
        } else {
            composer.T();
        }
        return B2.o_2.a;
    }
}
