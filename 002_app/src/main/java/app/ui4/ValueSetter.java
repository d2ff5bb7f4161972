/*
 * Stores an int and a state, and when run writes that int into the state. For index 0 it goes into
 * a copy of the CreateForm held there; for any other index it is stored as a boxed Integer.
 */
package app.ui4;

import java.util.List;

public final class ValueSetter implements P2.a_2 {
    public final int caseIndex;
    public final d0.a0_2 state;
    public final int value;

    /**
     * The first argument is the value and the last is the case index, the reverse of the order in
     * which the fields are declared.
     */
    public ValueSetter(int i, d0.a0_2 state, int i2) {
        this.caseIndex = i2;
        this.value = i;
        this.state = state;
    }

    @Override
    public final Object a() {
        CreateForm copy$default;
        switch (this.caseIndex) {
            case 0:
                List list = ServerScreen.MC_VERSIONS;
                d0.a0_2 mutableState2 = this.state;
                // The new form comes from the current one, with this.value passed as the fifth
                // argument of CreateForm.copy, and it replaces the held form.
                copy$default = CreateForm.copy((CreateForm) mutableState2.getValue(), null, null, false, null, this.value, false, false, 111);
                mutableState2.setValue(copy$default);
                return B2.o_2.a;
            default:
                List list2 = SubscriptionScreens.features;
                this.state.setValue(Integer.valueOf(this.value));
                return B2.o_2.a;
        }
    }
}
