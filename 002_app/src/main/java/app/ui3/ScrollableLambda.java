/*
 * Modifier factory that makes a ScrollLayoutState scrollable. It reads the local layout direction,
 * remembers a scroll delegate and a ScrollableWrapper, and passes them with the orientation and
 * interaction source to a_2.b, whose modifier it returns. Each remembered object is rebuilt only
 * when the scroll state or delegate it depends on changes.
 */
package app.ui3;

import P2.TernaryFunction;
import P2.UnaryFunction;
import app.coroutine.Action;
import app.coroutine.DerivedValue;
import androidx.compose.foundation.gestures.Orientation;
import app.coroutine.ProducedLambda;
import app.coroutine.ScrollableDelegate;
import androidx.compose.foundation.interaction.InteractionSource;
import runtime.Composer;
import runtime.ComposerEmpty;
import runtime.Composables;
import runtime.MutableState2;
import runtime.StateHolder;
import app.units.LayoutDirection;
import locals.LocalLayoutDirection;
import modifier.Modifier;

public final class ScrollableLambda implements TernaryFunction {

    public final ScrollLayoutState scrollState;
    public final boolean reverse;
    public final InteractionSource gestureContent;

    public ScrollableLambda(ScrollLayoutState scrollState, boolean reverse, InteractionSource gestureContent) {
        this.scrollState = scrollState;
        this.reverse = reverse;
        this.gestureContent = gestureContent;
    }

    @Override
    public final Object invoke(Object modifier, Object composer, Object changed) {
        Modifier horizontalGestureHandling = (Modifier) modifier;
        Composer hapticListener = (Composer) composer;
        ((Number) changed).intValue();

        ScrollLayoutState scrollState = this.scrollState;
        StateHolder scrollSpeed = scrollState.orientation;

        hapticListener.startReplaceGroup(805428266);
        Object contentGestureDivider = hapticListener.consume(LocalLayoutDirection.local);


        boolean enableHorizontalGesture = true;
        boolean isRtl = (contentGestureDivider == LayoutDirection.Rtl);
        // scrolling is reversed unless the field is horizontal in a right-to-left layout
        boolean reverseDirection = (Orientation) scrollSpeed.getValue() == Orientation.Vertical || !isRtl;
        // The Action callback is rebuilt for a new scroll state, and rememberUpdatedState then
        // exposes the latest one through a single stable holder.
        boolean remember = hapticListener.changed(scrollState);
        Object minimumFlingVelocity = hapticListener.rememberedValue();

        if (remember || minimumFlingVelocity == ComposerEmpty.empty) {
            minimumFlingVelocity = new Action(scrollState, 15);
            hapticListener.updateRememberedValue(minimumFlingVelocity);
        }

        MutableState2 sizeChanged = Composables.rememberUpdatedState((UnaryFunction) minimumFlingVelocity, hapticListener);
        Object maximumFlingVelocity = hapticListener.rememberedValue();

        // The ProducedLambda is built once with no keys; it reaches the current callback through
        // sizeChanged, so a rebuilt Action takes effect without replacing the delegate.
        if (maximumFlingVelocity == ComposerEmpty.empty) {
            DerivedValue scrollDelegate = new DerivedValue(sizeChanged, 0);
            ProducedLambda scrollConfig = new ProducedLambda(scrollDelegate);
            hapticListener.updateRememberedValue(scrollConfig);
            maximumFlingVelocity = scrollConfig;
        }

        ScrollableDelegate scrollGesture = (ScrollableDelegate) maximumFlingVelocity;
        // Bitwise | makes both changed calls run, so both keys are recorded in their slots.
        boolean scrollableState = hapticListener.changed(scrollGesture) | hapticListener.changed(scrollState);
        Object sequenceget = hapticListener.rememberedValue();
        if (scrollableState || sequenceget == ComposerEmpty.empty) {
            // The wrapper pairs the delegate with derived can-scroll checks on this scroll state.
            sequenceget = new ScrollableWrapper(scrollGesture, scrollState);
            hapticListener.updateRememberedValue(sequenceget);
        }

        Modifier flingBehavior = androidx.compose.foundation.gestures.a_2.b(
                (ScrollableWrapper) sequenceget,
                (Orientation) scrollSpeed.getValue(),
                !this.reverse || scrollState.maximum.getFloatValue() == 0.0f ? false : enableHorizontalGesture,
                reverseDirection,
                gestureContent);

        hapticListener.endGroup(false);
        return flingBehavior;
    }
}
