// the lambdas the optimiser merged under the name the shrunk code uses (library half); kind 0 is
// androidx.compose.foundation.gestures.rememberScrollableState's handler: the delta goes to the latest
// handler the state holds
package app.coroutine;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function1;

import P2.UnaryFunction;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class DerivedValue implements UnaryFunction {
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
            default:
                // the other kinds are the app's own lambdas
                throw new UnsupportedOperationException("kind " + this.kind);
        }
    }
}
