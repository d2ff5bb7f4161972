/*
 * Holds the arguments of one MyServerCard call so that the composer can redraw that card alone by
 * calling g with a composer.
 */
package home;

import app.launcher2.HostConfig;

/** Restarts ButtonHelper.MyServerCard with the arguments of the call that drew it. */
public final class MyServerCardUpdate2 implements P2.e_2 {
    public final HostConfig cfg;
    public final boolean enabled;
    public final P2.a_2 onStart;
    public final P2.c_2 onStop;
    public final P2.a_2 onDelete;
    public final int changed;

    public MyServerCardUpdate2(HostConfig cfg, boolean enabled, P2.a_2 onStart, P2.c_2 onStop, P2.a_2 onDelete, int changed) {
        this.cfg = cfg;
        this.enabled = enabled;
        this.onStart = onStart;
        this.onStop = onStop;
        this.onDelete = onDelete;
        this.changed = changed;
    }

    @Override
    public final Object g(Object composer, Object ignored) {
        // Sets the lowest bit of the stored changed flags before d0.b_2.z converts them, and the
        // composer argument is cast to d0.s_2, so it must be one.
        ButtonHelper.MyServerCard(cfg, enabled, onStart, onStop, onDelete, (d0.s_2) composer, d0.b_2.z(changed | 1));
        return B2.o_2.a;
    }
}
