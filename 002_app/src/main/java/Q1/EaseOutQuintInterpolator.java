/*
 * Interpolator computing (f - 1)^5 + 1 for any type value, so motion starts fast and slows toward
 * 1. Example: f = 0.5 gives -0.03125 + 1 = 0.96875; f = 0 gives 0.
 */
package Q1;

import android.view.animation.Interpolator;

public final class EaseOutQuintInterpolator implements Interpolator {
    public final int type;

    public EaseOutQuintInterpolator(int i) {
        this.type = i;
    }

    @Override
    public final float getInterpolation(float f) {
        int i = this.type;
        if (i == 0) {
            f -= 1.0f;
            return (f * f * f * f * f) + 1.0f;
        } else if (i != 1) {
            f -= 1.0f;
            return (f * f * f * f * f) + 1.0f;
        } else {
            f -= 1.0f;
            return (f * f * f * f * f) + 1.0f;
        }
    }
}
