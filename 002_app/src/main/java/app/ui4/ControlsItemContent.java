/*
 * Provides three lazy-list item bodies for the controls screen, chosen by variant and all built
 * from the same onClick and layout. Variant 0 lays out a.a_2.h with a remembered
 * ControlsSettingHandler. Variant 1 and the default place a ControlsLayoutContent (its variant 1
 * or 0) inside ComposeComponents.AnimatedCard, and the default also adds padding from Spacing.
 * Each branch reads its flags from o3 and falls back to T when the Q check fails.
 */
package app.ui4;

import P3.ControlLayouts;
import theme.Spacing;
import app.main.ComposeComponents;

public final class ControlsItemContent implements P2.f_2 {
    public final int variant;
    public final ControlLayouts layout;
    public final P2.c_2 onClick;

    public ControlsItemContent(final int variant, final P2.c_2 onClick, final ControlLayouts layout) {
        this.variant = variant;
        this.layout = layout;
        this.onClick = onClick;
    }

    /**
     * This constructor fixes variant at 0, the branch with the remembered handler.
     */
    public ControlsItemContent(final P2.c_2 onClick, final ControlLayouts layout) {
        this.variant = 0;
        this.onClick = onClick;
        this.layout = layout;
    }

    @Override
    public final Object c(final Object o, final Object o2, final Object o3) {
        final int variant = this.variant;
        final p0.m_2 modifierCompanion = p0.m_2.a;
        final kotlin.Unit unit = B2.o_2.a;
        final ControlLayouts layout = this.layout;
        final P2.c_2 onClick = this.onClick;
        switch (variant) {
            case 0: {
                final d0.s_2 composer = (d0.s_2) o2;
                final int intValue4 = (Integer) o3;
                Q2.j_2.e("$this$item", (androidx.compose.foundation.lazy.LazyItemScope) o);
                if (composer.Q(intValue4 & 0x1, (intValue4 & 0x11) != 0x10)) {
                    final E.h_2 f = E.j_2.g(Spacing.itemGap);
                    // The single | makes both f and h run on every pass instead of stopping at the
                    // first true, so the composer sees the same sequence of calls each time.
                    final boolean changed = composer.f(onClick) | composer.h(layout);
                    Object n3 = composer.N();
                    // Reuses the remembered handler unless its inputs changed
                    if (changed || n3 == d0.n_2.a) {
                        // The handler is also built when the slot still holds d0.n_2.a. It is then
                        // stored with i0, so the next pass finds it through N.
                        n3 = new ControlsSettingHandler(0, onClick, layout);
                        composer.i0(n3);
                    }
                    a.a_2.h(null, null, null, f, null, null, false, null, (P2.c_2) n3, composer, 24576, 495);
                } else {
                    composer.T();
                }
                return unit;
            }
            case 1: {
                final d0.s_2 composer2 = (d0.s_2) o2;
                final int intValue2 = (Integer) o3;
                Q2.j_2.e("$this$item", (androidx.compose.foundation.lazy.LazyItemScope) o);
                if (composer2.Q(intValue2 & 0x1, (intValue2 & 0x11) != 0x10)) {
                    final p0.p_2 general = androidx.compose.foundation.layout.d_2.b(modifierCompanion, 1.0f);
                    final l0.c_2 composableLambdaImpl = l0.h_2.d(-521801316, new ControlsLayoutContent(1, onClick, layout), composer2);
                    ComposeComponents.AnimatedCard(general, null, null, 0.0f, composableLambdaImpl, composer2, 24582, 14);
                } else {
                    composer2.T();
                }
                return unit;
            }
            default: {
                final d0.s_2 composer4 = (d0.s_2) o2;
                final int intValue3 = (Integer) o3;
                Q2.j_2.e("$this$item", (androidx.compose.foundation.lazy.LazyItemScope) o);
                if (composer4.Q(intValue3 & 0x1, (intValue3 & 0x11) != 0x10)) {
                    final p0.p_2 modifier = androidx.compose.foundation.layout.d_2.b(modifierCompanion, 1.0f);
                    final float horizontal = Spacing.horizontalPadding;
                    final float vertical = Spacing.verticalPadding;
                    // Unlike variant 1, this card gets an E.Q_2 built from horizontalPadding and
                    // verticalPadding, and its inner content is ControlsLayoutContent variant 0.
                    ComposeComponents.AnimatedCard(modifier, null, new E.Q_2(horizontal, vertical, horizontal, vertical), 0.0f,
                            l0.h_2.d(763261213, new ControlsLayoutContent(0, onClick, layout), composer4), composer4, 24966, 10);
                } else {
                    composer4.T();
                }
                return unit;
            }
        }
    }
}
