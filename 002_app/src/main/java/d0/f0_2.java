/*
 * Wraps one snapshot int state and adds nothing of its own. The constructor creates the state held
 * in `real`, and each member reads or writes it: h and i, the int accessors, the boxed value
 * accessors and the two components. A write through any member is therefore seen by reads through
 * all the others.
 */
package d0;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.SnapshotIntStateKt;

import kotlin.jvm.functions.Function1;

// androidx.compose.runtime.SnapshotMutableIntStateImpl (mutableIntStateOf) under the name the shrunk code uses; hands on to the real state
public class f0_2 implements MutableIntState {
    public final MutableIntState real;

    public f0_2(int value) {
        this.real = SnapshotIntStateKt.mutableIntStateOf(value);
    }

    /** getIntValue(). */
    public final int h() {
        return real.getIntValue();
    }

    /** setIntValue(value). */
    public final void i(int value) {
        real.setIntValue(value);
    }

    @Override
    public final int getIntValue() {
        return real.getIntValue();
    }

    @Override
    public final void setIntValue(int value) {
        real.setIntValue(value);
    }

    @Override
    public final Integer getValue() {
        return real.getValue();
    }

    @Override
    public final void setValue(Integer value) {
        real.setValue(value);
    }

    @Override
    public final Integer component1() {
        return real.component1();
    }

    @Override
    public final Function1<Integer, kotlin.Unit> component2() {
        // The setter lambda from `real` writes the same state, so calling it has the same effect
        // as i(value).
        return real.component2();
    }
}
