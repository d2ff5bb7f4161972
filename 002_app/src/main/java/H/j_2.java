package H;

import kotlin.jvm.functions.Function1;

/**
 * A click action the shrunk code shares between several screens under one name, picked by kind.
 * Kind 20: a quest's "Забрать" button passes its quest to the claim callback; 25: a Plus term's
 * button passes its term to the wallet's term callback.
 */
public final class j_2 implements P2.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public j_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 20:
            case 25:
                ((Function1) this.first).invoke(this.second);
                break;
        }
        return B2.o_2.a;
    }
}
