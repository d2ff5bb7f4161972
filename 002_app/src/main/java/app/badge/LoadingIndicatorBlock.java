/*
 * Keeps the height and flags of one LoadingIndicator call so that g can repeat the call unchanged.
 */
package app.badge;

import app.ui.util.ViewUtilsBase;

// LoadingIndicator's restart lambda: draws the placeholder bars again.
public final class LoadingIndicatorBlock implements P2.e_2 {
    public final int changed;
    public final float height;

    public LoadingIndicatorBlock(int changed, float height) {
        this.changed = changed;
        this.height = height;
    }

    @Override
    public final Object g(Object composer, Object changedFlags) {
        ((Integer) changedFlags).getClass();
        // Bit 0 is set on the stored flags first, so a stored 4 goes in as 5.
        ViewUtilsBase.LoadingIndicator(this.height, (d0.s_2) composer, d0.b_2.z(this.changed | 1));
        return B2.o_2.a;
    }
}
