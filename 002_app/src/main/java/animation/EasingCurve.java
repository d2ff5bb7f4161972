// androidx.compose.animation.core.CubicBezierEasing under the name the shrunk code uses; the optimiser left
// out the last control value, 1, which every caller gives
package animation;

import androidx.compose.animation.core.CubicBezierEasing;
import androidx.compose.animation.core.Easing;

public final class EasingCurve implements Easing {
    public final CubicBezierEasing easing;

    public EasingCurve(float a, float b, float c) {
        this.easing = new CubicBezierEasing(a, b, c, 1.0f);
    }

    @Override
    public float transform(float fraction) {
        return this.easing.transform(fraction);
    }
}
