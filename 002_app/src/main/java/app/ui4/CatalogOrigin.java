package app.ui4;

/**
 * Lambdas chosen by kind: 0 is a layout card's body (the control layout preview at full width, its
 * two callbacks and enabled flag as ServerSetupLambda gives them); 4 redraws ServerScreens.ItemCard
 * with the arguments of the call that drew it.
 */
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

    public CatalogOrigin(P3.ControlLayouts layout, P2.c_2 onSelect, boolean enabled, P2.c_2 onLayout) {
        this(layout, enabled, onSelect, onLayout, 0, 0);
    }

    @Override
    public final Object g(Object composer, Object changedArg) {
        if (kind == 0) {
            d0.s_2 c = (d0.s_2) composer;
            int flags = (Integer) changedArg;
            if (c.Q(flags & 1, (flags & 3) != 2)) {
                // The preview keeps the 780 x 360 proportions of the layout editor at full width
                ServerScreens.SelectableLayout((P3.ControlLayouts) first, 780, 360, null, (P2.c_2) third, (P2.c_2) fourth,
                        androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.d_2.b(p0.m_2.a, 1.0F), 2.1666667F),
                        flag, c, 0, 0);
            } else {
                c.T();
            }
            return B2.o_2.a;
        }
        ServerScreens.ItemCard((app.launcher2.Cosmetic) first, flag, (LookupMaps) third, (P2.NullaryFunction) fourth, (d0.s_2) composer,
                d0.b_2.z(changed | 1));
        return B2.o_2.a;
    }
}
