/*
 * Lets one Compose State object stand in for many state interfaces. The first constructor makes a
 * new MutableState under the given mutation policy, and the second wraps a State made elsewhere.
 * Any State can be read, but setValue and the two components cast `real` to MutableState, so they
 * throw ClassCastException when a read-only State was wrapped.
 */
package d0;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function1;

// androidx.compose.runtime.ParcelableSnapshotMutableState (mutableStateOf) under every state name the shrunk code uses;
// hands on to the real state, made here or by the library
public class i0_2 implements a0_2, F_2, compose.ReadableState, app.runtime.State, runtime.DerivedState,
        runtime.MutableState, runtime.MutableState2, compose.MutableState, compose.runtime.MutableState,
        composition.MutableState2, app.runtime.MutableState, app.runtime.MutableState2,
        app.compose.runtime.MutableState, app.compose.runtime.MutableState2, app.state.MutableState,
        app.state.MutableState2, state.MutableState2, app.state.StateHolder, app.runtime.StateHolder, MutableValue {
    public final State real;

    public i0_2(Object value, Object policy) {
        // The policy decides whether a write counts as a change; an argument of any other type
        // fails this cast.
        this.real = SnapshotStateKt.mutableStateOf(value, (SnapshotMutationPolicy) policy);
    }

    public i0_2(State real) {
        this.real = real;
    }

    @Override
    public Object getValue() {
        return real.getValue();
    }

    @Override
    public void setValue(Object value) {
        ((MutableState) real).setValue(value);
    }

    @Override
    public Object component1() {
        return ((MutableState) real).component1();
    }

    @Override
    public Function1 component2() {
        return ((MutableState) real).component2();
    }
}
