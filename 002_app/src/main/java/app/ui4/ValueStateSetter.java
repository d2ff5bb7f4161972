package app.ui4;

import app.launcher2.PlusTerm;
import app.launcher2.Cosmetic;

/**
 * Acts on one argument. kind 0 expects a Cosmetic (the workshop item picked) and any other kind expects a PlusTerm (the wallet's chosen Plus term);
 * an argument of the other type throws ClassCastException at the cast.
 */
public final class ValueStateSetter implements P2.c_2 {

    public final int kind;
    public final d0.a0_2 state;

    public ValueStateSetter(d0.a0_2 state, int kind) {

        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object h(Object obj) {
        // Both branches store the argument into state as is.
        switch (this.kind) {
            case 0:
                Cosmetic item = (Cosmetic) obj;

                Q2.j_2.e("it", item);

                this.state.setValue(item);
                return B2.o_2.a;
            default:
                PlusTerm entry = (PlusTerm) obj;

                Q2.j_2.e("it", entry);

                this.state.setValue(entry);
                return B2.o_2.a;
        }
    }
}
