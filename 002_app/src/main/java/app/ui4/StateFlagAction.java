package app.ui4;

/** Opens (kind 0) or closes (kind 1) the new-server editor: its flag state set true or false. */
public final class StateFlagAction implements P2.a_2 {
    public final d0.a0_2 state;
    public final int kind;

    public StateFlagAction(d0.a0_2 state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object a() {
        this.state.setValue(this.kind == 0);
        return B2.o_2.a;
    }
}
