/*
 * Zero-argument test on a ScrollLayoutState: kind 0 reports whether offset is below maximum, which
 * means there is room to scroll forward, and any other kind reports whether offset is above zero.
 */
package app.ui3;

import P2.NullaryFunction;

public final class ScrollPositionCheck implements NullaryFunction {
    public final int kind;
    public final ScrollLayoutState scrollState;

    public ScrollPositionCheck(ScrollLayoutState scrollState, int kind) {
        this.kind = kind;
        this.scrollState = scrollState;
    }

	@Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                ScrollLayoutState scrollState = this.scrollState;
                return scrollState.offset.getFloatValue() < scrollState.maximum.getFloatValue();
            }
            default: return this.scrollState.offset.getFloatValue() > 0.0f;
        }
    }
}
