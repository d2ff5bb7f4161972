package animation;

import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.animation.core.FiniteAnimationSpec;
import compose.transitions.Transitions;

// EnterExitTransitionKt's fadeIn and fadeOut under another readable name the shrunk code uses (the
// hand-on is compose.transitions.Transitions')
public final class FadeTransitions {
    private FadeTransitions() {
    }

    public static EnterTransition fadeIn(FiniteAnimationSpec animationSpec, int defaults) {
        return Transitions.fadeIn(animationSpec, defaults);
    }

    public static ExitTransition fadeOut(FiniteAnimationSpec animationSpec, int defaults) {
        return Transitions.fadeOut(animationSpec, defaults);
    }
}
