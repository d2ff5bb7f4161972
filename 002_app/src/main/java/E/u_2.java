package E;

/** Restart lambdas of the hosting screen chosen by kind: 23 redraws home.ButtonHelper.LogPanel with the arguments of the call that drew it. */
public final class u_2 implements P2.e_2 {
    public final int changed;
    public final int kind;
    public final Object first;
    public final Object second;

    public u_2(int changed, int kind, Object first, Object second) {
        this.changed = changed;
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object g(Object composer, Object ignored) {
        home.ButtonHelper.LogPanel((java.util.List) first, (P2.c_2) second, (d0.s_2) composer, d0.b_2.z(changed | 1));
        return B2.o_2.a;
    }
}
