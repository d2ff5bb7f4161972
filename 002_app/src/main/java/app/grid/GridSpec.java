// androidx.compose.animation.core.FloatTweenSpec under the name the shrunk code uses (a final class there: this holds one)
package app.grid;

import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.FloatTweenSpec;

public final class GridSpec {
    public final FloatTweenSpec spec;

    public GridSpec(int duration, int delay, Easing easing) {
        this.spec = new FloatTweenSpec(duration, delay, easing);
    }
}
