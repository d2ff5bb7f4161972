package G;

/**
 * A click action the shrunk code shares between several screens under one name, picked by kind.
 * Kind 27: a licence read, "К списку" empties the state of the open file, back to the list.
 */
public final class l_2 implements P2.a_2 {
    public final d0.a0_2 state;
    public final int kind;

    public l_2(d0.a0_2 state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 27:
                this.state.setValue(null);
                break;
        }
        return B2.o_2.a;
    }
}
