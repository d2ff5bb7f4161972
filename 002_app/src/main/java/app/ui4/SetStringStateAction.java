/*
 * Writes value into state when run, either directly for kind 0 or, for any other kind, as a new
 * CreateForm copied from the one state holds.
 */
package app.ui4;

import java.util.List;

public final class SetStringStateAction implements P2.a_2 {

    public final int kind;
    public final String value;
    public final d0.a0_2 state;

    public SetStringStateAction(String str, d0.a0_2 state, int kind) {

        this.kind = kind;
        this.value = str;
        this.state = state;
    }

    @Override
    public final Object a() {
        kotlin.Unit unit = B2.o_2.a;
        d0.a0_2 state = this.state;
        switch (this.kind) {
            case 0:
                state.setValue(this.value);
                break;
            default:
                String str = this.value;
                List list = ServerScreen.MC_VERSIONS;
                // state must already hold a CreateForm, or the cast throws ClassCastException.
                state.setValue(CreateForm.copy((CreateForm) state.getValue(), null, str, false, null, 0, false, false, 125));
                break;
        }
        return unit;
    }
}
