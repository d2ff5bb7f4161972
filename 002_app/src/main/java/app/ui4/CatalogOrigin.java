package app.ui4;

/** Restart lambdas chosen by kind: 4 redraws ServerScreens.ItemCard with the arguments of the call that drew it. */
public final class CatalogOrigin implements P2.e_2 {
    public final Object first;
    public final boolean flag;
    public final Object third;
    public final Object fourth;
    public final int changed;
    public final int kind;

    public CatalogOrigin(Object first, boolean flag, Object third, Object fourth, int changed, int kind) {
        this.first = first;
        this.flag = flag;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object g(Object composer, Object ignored) {
        ServerScreens.ItemCard((app.launcher2.Cosmetic) first, flag, (LookupMaps) third, (P2.a_2) fourth, (d0.s_2) composer,
                d0.b_2.z(changed | 1));
        return B2.o_2.a;
    }
}
