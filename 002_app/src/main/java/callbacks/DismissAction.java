package callbacks;

/** Leaves the workshop sheet for the screen's own action: the selection is emptied, then dismiss runs. */
public final class DismissAction implements P2.a_2 {
    public final int kind;
    public final P2.a_2 dismiss;
    public final d0.a0_2 selected;

    public DismissAction(int kind, P2.a_2 dismiss, d0.a0_2 selected) {
        this.kind = kind;
        this.dismiss = dismiss;
        this.selected = selected;
    }

    @Override
    public final Object a() {
        this.selected.setValue(null);
        this.dismiss.a();
        return B2.o_2.a;
    }
}
