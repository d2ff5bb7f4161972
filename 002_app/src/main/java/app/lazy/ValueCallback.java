package app.lazy;

import androidx.compose.runtime.MutableState;

import P2.NullaryFunction;

/**
 * Closes the in-game input panel (kind 7, the only one the code builds): the input-mode state goes
 * back to null.
 */
public final class ValueCallback implements NullaryFunction {
    public final MutableState state;
    public final int kind;

    public ValueCallback(MutableState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        state.setValue(null);
        return kotlin.Unit.INSTANCE;
    }
}
