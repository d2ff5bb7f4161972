/*
 * Picks one of two composable bodies by variant, both built around the same stored content lambda.
 * The default variant draws a lazy-list item showing an info card about game accounts. Variant 0
 * lays out content inside an animated-visibility scope, using spacing from Spacing. c receives its
 * arguments untyped, casts them according to the branch taken and always returns kotlin.Unit.
 */
package app.ui4;

import common.AppIcons;
import theme.Spacing;

public final class AccountsItemContent implements P2.f_2 {
    public final int variant;
    public final l0.c_2 content;

    public AccountsItemContent(final l0.c_2 content, final int variant) {
        this.variant = variant;
        this.content = content;
    }

    @Override
    public final Object c(final Object o, final Object o2, final Object o3) {
        final int variant = this.variant;
        final kotlin.Unit a = B2.o_2.a;
        final l0.c_2 content = this.content;
        switch (variant) {
            default: {
                final androidx.compose.foundation.lazy.LazyItemScope itemScope = (androidx.compose.foundation.lazy.LazyItemScope) o;
                final d0.s_2 composer = (d0.s_2) o2;
                final int intValue = (Integer) o3;
                Q2.j_2.e("$this$item", itemScope);
                // Q receives bit 0 of the flags from o3 and whether bits 0x11 differ from 0x10.
                // For flags 0x10 the second argument is false. When Q returns false, the else
                // branch calls T and no card is drawn.
                if (composer.Q(intValue & 0x1, (intValue & 0x11) != 0x10)) {
                    // The title reads "Game accounts". The content lambda goes through l0.h_2.d
                    // with the current composer, so InfoCard gets it as its body.
                    ProfileComponents.InfoCard("Игровые аккаунты",
                            "KESTREL — ник KESTREL · Microsoft и Ely.by", AppIcons.users,
                            l0.h_2.d(-1953815799, new I.V_2(content), composer), (compose.runtime.ComposerImpl) composer, 25014);
                } else {
                    composer.T();
                }
                return a;
            }
            case 0: {
                final androidx.compose.animation.AnimatedVisibilityScope u_3 = (androidx.compose.animation.AnimatedVisibilityScope) o;
                final d0.s_2 composer2 = (d0.s_2) o2;
                Q2.j_2.e("$this$AnimatedVisibility", u_3);
                final float padding = Spacing.horizontalPadding;
                final p0.p_2 m4 = androidx.compose.foundation.layout.a_2.m(p0.m_2.a, padding, 0.0f, padding, padding, 2);
                final E.y_2 a2 = E.w_2.a(E.j_2.g(Spacing.sectionGap), p0.c_2.q, composer2, 6);
                final int hashCode = Long.hashCode(composer2.T);
                final d0.n0_2 l = composer2.l();
                final p0.p_2 c = p0.a_2.c(composer2, m4);
                final O0.A_2 b2 = O0.h_2.b;
                // The calls from here to p(true) must keep their order: b0 first, then k or l0
                // depending on S, then the four w writes of a2, l, the key and c. content.g runs
                // before p(true), so it executes inside the group these calls open and close.
                composer2.b0();
                if (composer2.S) {
                    composer2.k(b2);
                }
                else {
                    composer2.l0();
                }
                d0.b_2.w(O0.h_2.e, composer2, a2);
                d0.b_2.w(O0.h_2.d, composer2, l);
                final O0.g_2 f2 = O0.h_2.f;
                // The key is rewritten only when S is set or the value N returns differs from
                // hashCode.
                if (composer2.S || !Q2.j_2.a(composer2.N(), hashCode)) {
                    p1.a_2.j(hashCode, composer2, hashCode, f2);
                }
                d0.b_2.w(O0.h_2.c, composer2, c);
                content.g(composer2, 0);
                composer2.p(true);
                return a;
            }
        }
    }
}
