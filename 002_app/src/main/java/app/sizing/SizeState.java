// One running value of an infinite transition (androidx.compose.animation.core.InfiniteTransition's
// TransitionAnimationState) as the shrunk code reads and writes it: its bounds, converter, animation, the
// transition's refresh flag (holder.flag), and whether it has finished or starts on the next frame
package app.sizing;

import androidx.compose.animation.core.TwoWayConverter;
import androidx.compose.runtime.MutableState;

public final class SizeState {
    public Object startValue;
    public Object endValue;
    public final TwoWayConverter spec;
    public SizeUpdate update;
    public final Holder holder;
    public boolean settled;
    public boolean pending;

    public SizeState(Object startValue, Object endValue, TwoWayConverter spec, SizeUpdate update, Holder holder) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.spec = spec;
        this.update = update;
        this.holder = holder;
    }

    /** The transition the value belongs to: its flag asks for the running values to be refreshed. */
    public static final class Holder {
        public final MutableState flag;

        public Holder(MutableState flag) {
            this.flag = flag;
        }
    }
}
