/*
 * Scrollable delegate that forwards raw deltas, scroll sessions and the in-progress flag to
 * another delegate. It answers canScrollForward and canScrollBackward itself, from derived states
 * over a ScrollLayoutState's offset and maximum.
 */
package app.ui3;

import app.coroutine.ScrollableDelegate;
import runtime.Composables;
import runtime.DerivedState;
import P2.BinaryFunction;
import kotlin.coroutines.Continuation;
import androidx.compose.foundation.MutatePriority;

public final class ScrollableWrapper implements ScrollableDelegate {
	public final DerivedState canScrollForwardState;
	public final DerivedState canScrollBackwardState;
	public final ScrollableDelegate delegate;

	public ScrollableWrapper(ScrollableDelegate delegate, ScrollLayoutState scrollState) {
		this.delegate = delegate;
		// Derived states recompute only when offset or maximum change, and they notify readers
		// only when the Boolean result flips.
		this.canScrollForwardState = Composables.derivedStateOf(new ScrollPositionCheck(scrollState, 0));
		this.canScrollBackwardState = Composables.derivedStateOf(new ScrollPositionCheck(scrollState, 1));
	}

	@Override
    public final float dispatchRawDelta(float delta) {
        return delegate.dispatchRawDelta(delta);
    }

	@Override
    public final boolean canScrollForward() {
        return (Boolean)canScrollForwardState.getValue();
    }

	@Override
    public final boolean canScrollBackward() {
        return (Boolean)canScrollBackwardState.getValue();
    }

	@Override
    public final boolean isScrollInProgress() {
        return delegate.isScrollInProgress();
    }

	@Override
    public final Object scroll(MutatePriority step, BinaryFunction info, Continuation continuation) {
        return delegate.scroll(step, info, continuation);
    }
}
