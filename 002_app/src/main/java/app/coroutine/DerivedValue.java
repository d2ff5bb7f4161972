// the lambdas the optimiser merged under the name the shrunk code uses (library half); kind 0 is
// androidx.compose.foundation.gestures.rememberScrollableState's handler: the delta goes to the latest
// handler the state holds; kind 12, the app's own, is a text field's onValueChange: the text goes into the state
package app.coroutine;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function1;

import P2.UnaryFunction;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class DerivedValue implements UnaryFunction, P2.c_2 {
    public final Object target;
    public final int kind;

    public DerivedValue(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (this.kind) {
            case 0: {
                return ((Function1) ((State) this.target).getValue()).invoke(value);
            }
            case 12: {
                ((androidx.compose.runtime.MutableState) this.target).setValue(value);
                return kotlin.Unit.INSTANCE;
            }
            default:
                // the other kinds are the app's own lambdas
                throw new UnsupportedOperationException("kind " + this.kind);
        }
    }

    @Override
    public Object h(Object value) {
        return invoke(value);
    }
}
