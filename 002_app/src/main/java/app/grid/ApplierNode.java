// androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec under the name the shrunk code uses: getDelay, getDuration, valueAt and velocityAt are getDelayMillis, getDurationMillis, getValueFromNanos and getVelocityFromNanos
package app.grid;

import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec;

/**
 * Implementers supply only the four short-named methods; the Compose animation code calls the
 * spec's own methods, and the defaults below forward to them with no conversion in between.
 */
public interface ApplierNode extends VectorizedDurationBasedAnimationSpec {
    int getDelay();

    int getDuration();

    AnimationVector valueAt(long playTimeNanos, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity);

    AnimationVector velocityAt(long playTimeNanos, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity);

    /**
     * getDelay's result is returned unchanged, so it must already be in milliseconds.
     */
    @Override
    default int getDelayMillis() {
        return getDelay();
    }

    /**
     * Like the delay, getDuration must return milliseconds.
     */
    @Override
    default int getDurationMillis() {
        return getDuration();
    }

    /**
     * The play time stays in nanoseconds, so valueAt must treat it that way rather than as
     * milliseconds.
     */
    @Override
    default AnimationVector getValueFromNanos(long playTimeNanos, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        return valueAt(playTimeNanos, initialValue, targetValue, initialVelocity);
    }

    /**
     * Velocity follows the same nanosecond play time as valueAt.
     */
    @Override
    default AnimationVector getVelocityFromNanos(long playTimeNanos, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        return velocityAt(playTimeNanos, initialValue, targetValue, initialVelocity);
    }
}
