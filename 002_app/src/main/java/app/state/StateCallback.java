package app.state;

import androidx.compose.runtime.MutableState;

import app.ui4.Section;

/**
 * A section's callbacks (ComposeLambda mode 2): codes 14, 15, 18 and 19 close the open section (its
 * state back to null), code 16 opens the nickname editor (its flag to true) and code 17, the
 * crossplay guide's Bedrock button, opens the Bedrock section.
 */
public final class StateCallback implements P2.a_2 {
    public final MutableState state;
    public final int code;

    public StateCallback(MutableState state, int code) {
        this.state = state;
        this.code = code;
    }

    @Override
    public final Object a() {
        state.setValue(code == 16 ? Boolean.TRUE : code == 17 ? Section.BEDROCK : null);
        return kotlin.Unit.INSTANCE;
    }
}
