package foundation;

import androidx.compose.runtime.MutableState;

import P2.NullaryFunction;

/**
 * The main screen's state setters. Kinds 10 and 11 close the open section (back and the header's
 * back arrow); kinds 12 and 13 open the nickname editor from the friends and settings tabs.
 */
public final class StateUpdateLambda implements NullaryFunction {
    public final MutableState state;
    public final int kind;

    public StateUpdateLambda(MutableState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 10:
            case 11:
                state.setValue(null);
                break;
            default:
                state.setValue(Boolean.TRUE);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
