// androidx.compose.animation.core.VectorizedFloatAnimationSpec under the name the shrunk code uses (a final class there: this holds one); valueAt and velocityAt are getValueFromNanos and getVelocityFromNanos
package app.layout;

import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.VectorizedFloatAnimationSpec;

import app.grid.GridSpec;

public final class LayoutNodeImpl {
    public final VectorizedFloatAnimationSpec spec;

    public LayoutNodeImpl(GridSpec floatSpec) {
        this.spec = new VectorizedFloatAnimationSpec(floatSpec.spec);
    }

    public AnimationVector valueAt(long playTimeNanos, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        return spec.getValueFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity);
    }

    public AnimationVector velocityAt(long playTimeNanos, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        return spec.getVelocityFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity);
    }
}
