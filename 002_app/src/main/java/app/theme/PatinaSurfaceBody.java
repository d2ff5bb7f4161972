package app.theme;

import P2.BinaryFunction;

/**
 * Render's content inside material3's MaterialTheme with the theme's palette: the body R8 merged
 * into app.ui.DispatchLambda as its kind 26, here on its own so the theme does not wait for that class.
 */
public final class PatinaSurfaceBody implements BinaryFunction {
    public final Z.p_2 palette;
    public final l0.c_2 content;

    public PatinaSurfaceBody(Z.p_2 palette, l0.c_2 content) {
        this.palette = palette;
        this.content = content;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        d0.s_2 composer = (d0.s_2) arg1;
        int changed = (Integer) arg2;
        if (composer.Q(changed & 1, (changed & 3) != 2)) {
            Z.E_2.a(this.palette, null, null, this.content, composer, 0);
        } else {
            composer.T();
        }
        return B2.o_2.a;
    }
}
