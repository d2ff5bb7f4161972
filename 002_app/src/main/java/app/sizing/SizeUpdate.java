// androidx.compose.animation.core.TargetBasedAnimation under the name the shrunk code uses: made from the spec,
// the converter, the start and end values and the start velocity
package app.sizing;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.TargetBasedAnimation;
import androidx.compose.animation.core.TwoWayConverter;

public final class SizeUpdate {
    public final TargetBasedAnimation real;

    public SizeUpdate(AnimationSpec spec, TwoWayConverter converter, Object start, Object end, AnimationVector velocity) {
        this.real = new TargetBasedAnimation(spec, converter, start, end, velocity);
    }
}
