package app.ui2;

/**
 * The app's own no-argument actions merged under one name, chosen by kind. Kind 23 is a sleeping
 * server card's "Разбудить": the card's server goes to the join callback, which wakes it.
 */
public final class WakeLambda implements P2.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public WakeLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object a() {
        ((P2.UnaryFunction) first).invoke(second);
        return B2.o_2.a;
    }
}
