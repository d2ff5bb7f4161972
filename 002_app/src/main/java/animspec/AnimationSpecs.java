package animspec;

import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.animation.core.TweenSpec;

// androidx.compose.animation.core.AnimationSpecKt's tween under the readable name the shrunk code uses,
// with the two of its parameters the optimiser left (the delay stays at its default, 0); `defaults`
// names, bit by bit, tween's own parameters (2 easing) that keep their defaults.
public final class AnimationSpecs {
    private AnimationSpecs() {
    }

    public static TweenSpec tween(int durationMillis, int defaults, Easing easing) {
        return AnimationSpecKt.tween(durationMillis, 0, (defaults & 4) != 0 ? EasingKt.getFastOutSlowInEasing() : easing);
    }
}
