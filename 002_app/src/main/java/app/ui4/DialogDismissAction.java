package app.ui4;

/** A dialog's dismiss: empties the state that shows it (kind 7, the Plus term waiting for its confirmation). */
public final class DialogDismissAction implements P2.a_2 {
    public final d0.a0_2 state;
    public final int kind;

    public DialogDismissAction(d0.a0_2 state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object a() {
        this.state.setValue(null);
        return B2.o_2.a;
    }
}
