// androidx.compose.ui.MotionDurationScale under the name the shrunk code uses (fontScale = scaleFactor,
// measure = minusKey, intrinsicMeasure = get, withConstraints = plus, fold with its two arguments swapped)
package modifier;

import androidx.compose.ui.MotionDurationScale;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public interface DurationScale extends MotionDurationScale {

    CoroutineContext measure(CoroutineContext.Key key);

    CoroutineContext.Element intrinsicMeasure(CoroutineContext.Key key);

    CoroutineContext withConstraints(CoroutineContext context);

    float fontScale();

    Object fold(P2.BinaryFunction operation, Object initial);

    @Override
    default float getScaleFactor() {
        return fontScale();
    }

    @Override
    default CoroutineContext minusKey(CoroutineContext.Key key) {
        return measure(key);
    }

    @Override
    @SuppressWarnings("unchecked")
    default <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return (E) intrinsicMeasure(key);
    }

    @Override
    default CoroutineContext plus(CoroutineContext context) {
        return withConstraints(context);
    }

    @Override
    @SuppressWarnings("unchecked")
    default <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return (R) fold((P2.BinaryFunction) (p0, p1) -> ((Function2<Object, Object, Object>) (Function2) operation).invoke(p0, p1), initial);
    }
}
