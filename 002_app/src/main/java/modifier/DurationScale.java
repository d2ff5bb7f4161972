// androidx.compose.ui.MotionDurationScale under the name the shrunk code uses: fontScale = scaleFactor and,
// of its CoroutineContext.Element members, measure = minusKey, intrinsicMeasure = get, withConstraints =
// plus, fold with the function first
package modifier;

import androidx.compose.ui.MotionDurationScale;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import P2.BinaryFunction;

@SuppressWarnings({"rawtypes", "unchecked"})
public interface DurationScale extends MotionDurationScale {
    // The abstract methods carry the CoroutineContext.Element operations under other names;
    // implementors supply these, and the default methods below route the library's calls to them.
    CoroutineContext measure(CoroutineContext.Key key);

    CoroutineContext.Element intrinsicMeasure(CoroutineContext.Key key);

    CoroutineContext withConstraints(CoroutineContext context);

    // Backs getScaleFactor, the factor MotionDurationScale applies to animation durations.
    float fontScale();

    Object fold(BinaryFunction operation, Object initial);

    @Override
    default float getScaleFactor() {
        return fontScale();
    }

    @Override
    default CoroutineContext minusKey(CoroutineContext.Key key) {
        return measure(key);
    }

    @Override
    default CoroutineContext.Element get(CoroutineContext.Key key) {
        return intrinsicMeasure(key);
    }

    @Override
    default CoroutineContext plus(CoroutineContext context) {
        return withConstraints(context);
    }

    @Override
    default Object fold(Object initial, Function2 operation) {
        // A Function2 that is already a BinaryFunction is passed as is; any other is adapted
        // through a method reference to its invoke, so implementors only ever see a
        // BinaryFunction. The argument order flips: operation first, then initial.
        return fold(operation instanceof BinaryFunction ? (BinaryFunction) operation : operation::invoke, initial);
    }
}
