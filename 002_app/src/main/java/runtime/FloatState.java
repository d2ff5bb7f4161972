/*
 * Holds one float in Compose snapshot state. The constructor makes a library MutableFloatState,
 * and every accessor here reads or writes only that object, so composition tracks the reads and
 * the writes trigger recomposition, as with mutableFloatStateOf itself.
 */
package runtime;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;

import kotlin.jvm.functions.Function1;

// androidx.compose.runtime.MutableFloatState (mutableFloatStateOf) under the name the shrunk code uses; hands on to the real state
public final class FloatState implements MutableFloatState {
    public final MutableFloatState real;

    public FloatState(float value) {
        this.real = PrimitiveSnapshotStateKt.mutableFloatStateOf(value);
    }

    @Override
    public float getFloatValue() {
        return real.getFloatValue();
    }

    @Override
    public void setFloatValue(float value) {
        real.setFloatValue(value);
    }

    /**
     * The getValue and setValue accessors go through boxed Float values; the float accessors avoid
     * that.
     */
    @Override
    public Float getValue() {
        return real.getValue();
    }

    @Override
    public void setValue(Float value) {
        real.setValue(value);
    }

    @Override
    public Float component1() {
        return real.component1();
    }

    @Override
    public Function1<Float, kotlin.Unit> component2() {
        return real.component2();
    }
}
