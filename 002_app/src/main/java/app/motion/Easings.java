package app.motion;

import androidx.compose.animation.core.CubicBezierEasing;
import androidx.compose.animation.core.Easing;

/** The app's motion curves. */
public final class Easings {
    /** The standard curve: a quick start that settles softly. */
    public static final Easing STANDARD = new CubicBezierEasing(0.2f, 0.0f, 0.0f, 1.0f);

    private Easings() {
    }
}
