/*
 * Stores up to four untyped slots with flags and, when g runs, casts them and calls one target
 * chosen by kind: SegmentedControl, InfoCard, the e method of an l0.c_2 held in first, or
 * ViewUtilsBase.DrawImageContent for any other kind. A slot of the wrong type only fails, with
 * ClassCastException, inside g.
 */
package app.badge;

import M0.T_2;

import app.ui4.ProfileComponents;
import app.ui.util.ViewUtilsBase;
import app.main.ComposeComponents;

import java.util.List;

public final class ScreenAction implements P2.e_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int flags;
    public ScreenAction(int flags, int kind, Object first, Object second, Object third, Object fourth) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.flags = flags;
    }

    /**
     * Fixes kind at 2 and types the slots that branch casts, with first as the l0.c_2 receiver and
     * third as the T.b_2 argument.
     */
    public ScreenAction(l0.c_2 first, T.b_2 third, Object second, Object fourth, int flags) {
        this.kind = 2;
        this.first = first;
        this.third = third;
        this.second = second;
        this.fourth = fourth;
        this.flags = flags;
    }

    @Override
    public final Object g(Object composer, Object changedFlags) {
        switch (kind) {
            case 0: {
                ((Integer) changedFlags).getClass();
                ComposeComponents.SegmentedControl((List) first, second, (p0.p_2) third, (P2.c_2) fourth, (d0.s_2) composer, d0.b_2.z(flags | 1));
                return B2.o_2.a;
            }
            case 1: {
                ((Integer) changedFlags).getClass();
                // This branch casts composer to compose.runtime.ComposerImpl, so it needs a
                // ComposerImpl instance, not merely a d0.s_2.
                ProfileComponents.InfoCard((String) first, (String) second, (androidx.compose.ui.graphics.vector.ImageVector) third, (l0.c_2) fourth, (compose.runtime.ComposerImpl) composer, d0.b_2.z(flags | 1));
                return B2.o_2.a;
            }
            case 2: {
                ((Integer) changedFlags).getClass();
                // second and fourth are passed as plain Objects; only first and third are cast.
                int changed = d0.b_2.z(flags) | 1;
                ((l0.c_2) this.first).e((T.b_2) this.third, second, fourth, (d0.s_2) composer, changed);
                return B2.o_2.a;
            }
            default: {
                ((Integer) changedFlags).getClass();
                ViewUtilsBase.DrawImageContent((B0.b_2) this.first, (String) second, (p0.p_2) third, (T_2) fourth, (d0.s_2) composer, d0.b_2.z(flags | 1));
                return B2.o_2.a;
            }
        }
    }

}
