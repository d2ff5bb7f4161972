// androidx.compose.foundation.gestures.DefaultScrollableState (internal there; made by ScrollableState(onDelta))
// under the name the shrunk code uses: it hands every call on to the library's
package app.coroutine;

import androidx.compose.foundation.MutatePriority;
import androidx.compose.foundation.gestures.ScrollableState;
import androidx.compose.foundation.gestures.ScrollableStateKt;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import P2.BinaryFunction;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class ProducedLambda implements ScrollableDelegate {
    // The library's default scrollable state, built once per instance; every override below
    // forwards to it unchanged.
    public final ScrollableState state;

    public ProducedLambda(Function1 onDelta) {
        // ScrollableState(onDelta) makes a state whose dispatchRawDelta passes each delta to
        // onDelta and returns the amount onDelta reports as consumed.
        this.state = ScrollableStateKt.ScrollableState(onDelta);
    }

    @Override
    public float dispatchRawDelta(float delta) {
        return this.state.dispatchRawDelta(delta);
    }

    @Override
    public boolean isScrollInProgress() {
        return this.state.isScrollInProgress();
    }

    @Override
    public boolean canScrollForward() {
        return this.state.getCanScrollForward();
    }

    @Override
    public boolean canScrollBackward() {
        return this.state.getCanScrollBackward();
    }

    @Override
    public Object scroll(MutatePriority priority, BinaryFunction block, Continuation continuation) {
        // The block runs under the state's mutator lock at the given priority: a scroll already in
        // progress with lower or equal priority is cancelled first.
        return this.state.scroll(priority, block, continuation);
    }
}
