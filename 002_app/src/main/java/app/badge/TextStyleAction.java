/*
 * Keeps a style, an alpha, a duration, an enabled flag and two ints, and on g forwards all of them
 * to ViewUtilsBase.SurfaceContent before returning B2.o_2.a.
 */
package app.badge;

import app.ui.util.ViewUtilsBase;

public final class TextStyleAction implements P2.e_2 {
    public final p0.p_2 style;
    public final float alpha;
    public final long duration;

    public final boolean enabled;
    public final int index;
    public final int count;
    public TextStyleAction(p0.p_2 style, float alpha, long duration, boolean enabled, int index, int count) {
        this.style = style;
        this.alpha = alpha;
        this.duration = duration;

        this.enabled = enabled;
        this.index = index;
        this.count = count;
    }

    @Override
    public final Object g(Object composer, Object changedFlags) {
        ((Integer) changedFlags).getClass();
        // Only index gets the low bit and goes through d0.b_2.z; count goes through unchanged as
        // the last argument.
        int changed = d0.b_2.z(index | 1);
        ViewUtilsBase.SurfaceContent(style, alpha, duration, enabled, (d0.s_2) composer, changed, count);
        return B2.o_2.a;
    }

}
