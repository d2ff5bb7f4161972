/*
 * Wraps a composable call on the app object so g can run it later, with variant choosing what is
 * drawn. Variants 0 to 3 and the default each call one ServerScreens or SubscriptionScreens
 * function with flags d0.b_2.z(1) and ignore g's second argument. Variant 4, set by the
 * one-argument constructor, draws a short text and then the disclaimer and the account section
 * together.
 */
package app.ui4;

import ru.galribex.android.GalravoApp;
import app.theme.PatinaColors;
import theme.PatinaLocals;
import theme.PatinaTypography;

public final class GalravoSessionAction implements P2.e_2 {
    public final int variant;
    public final GalravoApp app;

    public GalravoSessionAction(final GalravoApp app) {
        this.variant = 4;
        this.app = app;
    }

    /**
     * The middle int is not stored; only app and variant are kept.
     */
    public GalravoSessionAction(final GalravoApp app, final int ignored, final int variant) {
        this.variant = variant;
        this.app = app;
    }

    @Override
    public final Object g(final Object o, final Object o2) {
        final int variant = this.variant;
        final kotlin.Unit a = B2.o_2.a;
        final GalravoApp app = this.app;
        switch (variant) {
            default: {
                final d0.s_2 composer = (d0.s_2) o;
                final int z = d0.b_2.z(1);
                SubscriptionScreens.GalravoPlusScreen(app, composer, z);
                return a;
            }
            case 0: {
                final d0.s_2 composer2 = (d0.s_2) o;
                final int changedFlags = d0.b_2.z(1);
                ServerScreens.showDisclaimer(app, composer2, changedFlags);
                return a;
            }
            case 1: {
                final d0.s_2 composer3 = (d0.s_2) o;
                final int changedFlags2 = d0.b_2.z(1);
                ServerScreens.accountSection(app, composer3, changedFlags2);
                return a;
            }
            case 2: {
                final d0.s_2 composer4 = (d0.s_2) o;
                final int changedFlags3 = d0.b_2.z(1);
                ServerScreens.showLayoutSection(app, composer4, changedFlags3);
                return a;
            }
            case 3: {
                final d0.s_2 composer5 = (d0.s_2) o;
                final int changedFlags4 = d0.b_2.z(1);
                ServerScreens.showClaimsScreen(app, composer5, changedFlags4);
                return a;
            }
            case 4: {
                final d0.s_2 composer6 = (d0.s_2) o;
                final int intValue7 = (Integer) o2;
                // Here o2 carries the flags. Q receives bit 0 and whether bits 0x3 differ from
                // 0x2, so flags 0x2 give false for the second argument. A false result sends
                // control to T.
                if (composer6.Q(intValue7 & 0x1, (intValue7 & 0x3) != 0x2)) {
                    final androidx.compose.ui.text.TextStyle textStyle = ((PatinaTypography) composer6.j(PatinaLocals.typography)).body;
                    // The text reads "KESTREL — sign in by the nickname KESTREL, as on PC." It
                    // uses the body style and the ink2 color, both read from PatinaLocals through
                    // the composer.
                    Z.s1_2.b("KESTREL — вход по нику KESTREL, как на ПК.", null,
                            ((PatinaColors) composer6.j(PatinaLocals.colors)).ink2, 0L, 0L, null, 0L, 0, false, 0, 0,
                            textStyle, composer6, 6, 0, 65530);
                    // Both sections get flags 0 here, unlike the single-section variants, which
                    // pass d0.b_2.z(1).
                    ServerScreens.showDisclaimer(app, composer6, 0);
                    ServerScreens.accountSection(app, composer6, 0);
                } else {
                    composer6.T();
                }
                return a;
            }
        }
    }
}
