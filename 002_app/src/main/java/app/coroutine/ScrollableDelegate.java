// androidx.compose.foundation.gestures.ScrollableState under the name the shrunk code uses (canScrollForward,
// canScrollBackward and scroll with the block as a BinaryFunction hand on to the real members)
package app.coroutine;

import androidx.compose.foundation.MutatePriority;
import androidx.compose.foundation.gestures.ScrollableState;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import P2.BinaryFunction;

@SuppressWarnings({"rawtypes", "unchecked"})
public interface ScrollableDelegate extends ScrollableState {
    Object scroll(MutatePriority priority, BinaryFunction block, Continuation continuation);

    default boolean canScrollForward() {
        return ScrollableState.super.getCanScrollForward();
    }

    default boolean canScrollBackward() {
        return ScrollableState.super.getCanScrollBackward();
    }

    @Override
    default boolean getCanScrollForward() {
        return canScrollForward();
    }

    @Override
    default boolean getCanScrollBackward() {
        return canScrollBackward();
    }

    @Override
    default Object scroll(MutatePriority priority, Function2 block, Continuation continuation) {
        return scroll(priority, block instanceof BinaryFunction ? (BinaryFunction) block : block::invoke, continuation);
    }
}
