package app.ui4;

/**
 * A click that sets one state, picked by kind: 2 asks to confirm a server's deletion, 4 to
 * confirm signing out; 5 and 6 choose the payment method, СБП or card; 22 flips a switch row's state.
 */
public final class StateAction implements P2.a_2, P2.Function0, app.functions.Action0 {
    public final d0.a0_2 state;
    public final int kind;

    public StateAction(d0.a0_2 state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 5:
                this.state.setValue("sbp");
                break;
            case 6:
                this.state.setValue("card");
                break;
            case 22:
                this.state.setValue(!(Boolean) this.state.getValue());
                break;
            default:
                this.state.setValue(Boolean.TRUE);
                break;
        }
        return B2.o_2.a;
    }
}
