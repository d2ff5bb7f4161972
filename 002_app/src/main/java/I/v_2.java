package I;

import app.badge.LoadState;
import app.ui.util.ViewUtilsBase;

// the app's own restart lambdas that the optimiser merged under one name; kind 5 is LoadStateContent's:
// it draws the state again with the arguments it was given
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

    @Override
    public final Object g(Object composer, Object changedFlags) {
        if (this.kind != 5) {
            throw new UnsupportedOperationException("kind " + this.kind);
        }
        ((Integer) changedFlags).getClass();
        ViewUtilsBase.LoadStateContent((LoadState) this.state, (P2.a_2) this.onRetry, this.defaults, (l0.c_2) this.content, (d0.s_2) composer, d0.b_2.z(this.changed | 1));
        return B2.o_2.a;
    }
}
