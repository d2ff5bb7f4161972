/*
 * A single coroutine context element reporting a fixed fontScale of 1.0; lookup, removal and
 * combining go to shared ContextElements helpers, with this instance as the element.
 */
package app.coroutine;

import kotlin.coroutines.CoroutineContext;
import elements.ContextElements;

public final class DensityScope implements modifier.DurationScale {

    @Override
    public final CoroutineContext measure(
        CoroutineContext.Key key
    ) {
        return ContextElements.dropKey(this, key);
    }

    @Override
    public final CoroutineContext.Element intrinsicMeasure(
        CoroutineContext.Key key
    ) {
        return ContextElements.getOrNull(this, key);
    }

    @Override
    public final CoroutineContext withConstraints(
        CoroutineContext context
    ) {
        return ContextElements.plus(this, context);
    }

    @Override
    public final float fontScale() {
        return 1.0f;
    }

    @Override
    public final Object fold(P2.BinaryFunction initial, Object operation) {
        return initial.invoke(operation, this);
    }
}
