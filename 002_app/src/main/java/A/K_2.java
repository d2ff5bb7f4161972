package A;

/** Restart lambdas chosen by kind: 11 redraws ServerScreens.CountdownBanner with the arguments of the call that drew it. */
public final class K_2 implements P2.e_2 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int changed;
    public final int kind;

    public K_2(Object first, Object second, Object third, int changed, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object g(Object composer, Object ignored) {
        app.ui4.ServerScreens.CountdownBanner((app.launcher2.CountdownState) first, (app.ui4.FriendsState) second,
                (app.ui4.ServerDialogActions) third, (d0.s_2) composer, d0.b_2.z(changed | 1));
        return B2.o_2.a;
    }
}
