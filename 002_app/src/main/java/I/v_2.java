package I;

import app.badge.LoadState;
import app.ui.util.ViewUtilsBase;

// the app's own lambdas that the optimiser merged under one name; kind 0 is StepCard's content, kind 5
// LoadStateContent's restart lambda: it draws the state again with the arguments it was given
public final class v_2 implements P2.e_2 {
    public final Object state;
    public final Object onRetry;
    public final int defaults;
    public final Object content;
    public final int changed;
    public final int kind;

    public v_2(LoadState state, P2.a_2 onRetry, int defaults, l0.c_2 content, int changed, int kind) {
        this.state = state;
        this.onRetry = onRetry;
        this.defaults = defaults;
        this.content = content;
        this.changed = changed;
        this.kind = kind;
    }

    /** Kind 0, StepCard's content: a numbered step of the crossplay guide (number, colours, title, text). */
    public v_2(int number, app.theme.PatinaColors colors, String title, String text) {
        this.defaults = number;
        this.state = colors;
        this.onRetry = title;
        this.content = text;
        this.changed = 0;
        this.kind = 0;
    }

    @Override
    public final Object g(Object composer, Object changedFlags) {
        if (this.kind == 0) {
            d0.s_2 alias = (d0.s_2) composer;
            int flags = (Integer) changedFlags;
            if (alias.Q(flags & 1, (flags & 3) != 2)) {
                app.ui4.GuideStep.Content(this.defaults, (app.theme.PatinaColors) this.state, (String) this.onRetry, (String) this.content, alias);
            } else {
                alias.T();
            }
            return B2.o_2.a;
        }
        if (this.kind != 5) {
            throw new UnsupportedOperationException("kind " + this.kind);
        }
        ((Integer) changedFlags).getClass();
        ViewUtilsBase.LoadStateContent((LoadState) this.state, (P2.a_2) this.onRetry, this.defaults, (l0.c_2) this.content, (d0.s_2) composer, d0.b_2.z(this.changed | 1));
        return B2.o_2.a;
    }
}
