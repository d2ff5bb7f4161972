/*
 * Scroll state kept in step with layout. offset is the scroll position, maximum the scrollable
 * range and viewportSize the visible length. Each call to updateLayout takes a target rectangle.
 * If that rectangle has moved, offset is shifted just enough to bring it into view. offset is then
 * clamped to 0..maximum.
 */
package app.ui3;

import app.coroutine.FunctionSwitch;
import androidx.compose.foundation.gestures.Orientation;
import app.ui.SaverFactory;
import runtime.ComposerKey;
import runtime.Counter;
import runtime.FloatState;
import runtime.StateHolder;
import text.CustomTabsLauncher;
import saveable.Saver;
import geometry.Bounds;
import ranges.AbstractSequenceBase;
import textlayout.TextRanges;

public final class ScrollLayoutState {
    public final FloatState offset;
    public final FloatState maximum;
    public final Counter viewportSize;
    public Bounds previousCursorRect;
    public long previousSelection;
    public final StateHolder orientation;
    public static final CustomTabsLauncher saver = Saver.of(
            new SaverFactory(9),
            new FunctionSwitch(19));

    /**
     * offset starts at the given value, while maximum and viewportSize stay at zero until the
     * first updateLayout.
     */
    public ScrollLayoutState(Orientation scrollSpeed, float measuredWidth) {
        FloatState scrollOffset = new FloatState(measuredWidth);
        this.offset = scrollOffset;
        FloatState scrollRange = new FloatState(0.0f);
        this.maximum = scrollRange;
        this.viewportSize = new Counter(0);
        this.previousCursorRect = Bounds.zero;
        this.previousSelection = TextRanges.zero;
        Object scrollJob2 = ComposerKey.structuralEquality;
        this.orientation = new StateHolder(scrollSpeed, scrollJob2);
    }

    public final void updateLayout(Orientation previousScrollSpeed, Bounds m, int previousSize, int currentSize) {
        float newSize = m.left;
        float height = m.top;
        // For example, content of 300 with a viewport of 100 gives a maximum of 200.
        float sqrt = (float) (currentSize - previousSize);
        this.maximum.setFloatValue(sqrt);
        Bounds m2 = this.previousCursorRect;
        float curSize = this.offset.getFloatValue();

        // Only a moved rectangle triggers an adjustment and gets remembered, so repeated layouts
        // with the same rectangle leave a user's scroll alone.
        if (newSize != m2.left || height != m2.top) {
            boolean isVertical = previousScrollSpeed == Orientation.Vertical;
            float size = isVertical ? height : newSize;
            float distance = isVertical ? m.bottom : m.right;
            float p = previousSize;
            float c = curSize + p;
            float delta = 0.0f;
            // With viewport 100 and offset 50 the visible span is 50..150: a rect spanning
            // 160..180 gives delta 30 and offset 80, and one spanning 20..40 gives delta -30 and
            // offset 20.
            if (distance > c || (size < curSize && distance - size > p)) {
                delta = distance - c;
            } else if (size < curSize && (distance - size) <= p) {
                delta = size - curSize;
            }
            this.offset.setFloatValue(this.offset.getFloatValue() + delta);
            this.previousCursorRect = m;
        }
        FloatState curCursorPosition = this.offset;
        // Clamping runs on every call, so a smaller maximum pulls offset back into range even when
        // the rectangle did not move.
        curCursorPosition.setFloatValue(AbstractSequenceBase.coerceIn(curCursorPosition.getFloatValue(), 0.0f, sqrt));
        this.viewportSize.setIntValue(previousSize);
    }
}
