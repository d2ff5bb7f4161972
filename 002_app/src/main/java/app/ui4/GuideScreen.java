/*
 * Draws one of two small composable blocks, chosen by variant, which is fixed by the constructor
 * used. The (colors, text) constructor builds a guide column and the (text, colors) constructor
 * builds a single line of text. Both branches take a composer and a flags integer, and both call
 * T() instead of drawing when the Q check fails. The guide column stacks a heading, an explanation
 * and a link line whose wording depends on whether text is empty, all styled from the overlayDark
 * type and the given colors.
 */
package app.ui4;

import app.main.ComposeComponents;
import app.theme.PatinaColors;
import app.theme.PatinaSurfaceKt;
import app.theme.PatinaType;
import app.theme.Spacing;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class GuideScreen implements Function2 {
    /**
     * 0 selects the guide column and 1 the single line; invoke sends any value other than 0 to the
     * single line.
     */
    public final int variant;
    public final PatinaColors colors;
    public final String text;

    public GuideScreen(PatinaColors patinaColors, String str) {
        this.variant = 0;
        this.colors = patinaColors;
        this.text = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                d0.s_2 composer = (d0.s_2) obj;
                int intValue = (Integer) obj2;
                // Q gets the lowest flag bit and whether the two low bits differ from 2. A false
                // result goes to T() and nothing is emitted.
                if (composer.Q(intValue & 1, (intValue & 3) != 2)) {
                    // Column node with spaced children
                    E.y_2 measurePolicy = E.w_2.a(E.j_2.g(Spacing.Medium), p0.c_2.q, composer, 6);
                    int hashCode = Long.hashCode(composer.T);
                    d0.n0_2 locals = composer.l();
                    p0.p_2 modifier = p0.a_2.c(composer, p0.m_2.a);
                    O0.A_2 constructor = O0.h_2.b;
                    composer.b0();
                    if (composer.S) {
                        composer.k(constructor);
                    } else {
                        composer.l0();
                    }
                    d0.b_2.w(O0.h_2.e, composer, measurePolicy);
                    d0.b_2.w(O0.h_2.d, composer, locals);
                    O0.g_2 setHash = O0.h_2.f;
                    if (composer.S || !Intrinsics.areEqual(composer.N(), hashCode)) {
                        p1.a_2.j(hashCode, composer, hashCode, setHash);
                    }
                    d0.b_2.w(O0.h_2.c, composer, modifier);
                    ComposeComponents.UppercaseLabel(6, composer, "Кроссплей с Java", null);
                    Z.s1_2.b("Заходи с Bedrock в мир друга на ПК и на Сервер 24/7. Моды контента у Bedrock не работают — только ванила и плагины.", null, this.colors.ink2, 0L, 0L, null, 0L, 0, false, 0, 0, ((PatinaType) composer.j(PatinaSurfaceKt.overlayDark)).label, composer, 6, 0, 65530);
                    String str = this.text;
                    // With text set, the nick is spliced between the prefix and the trailing link
                    // marker, so text "abc" yields the prefix, abc, then the marker. An empty
                    // string shows the prompt to enter a nick instead.
                    String str2 = str.length() > 0
                            ? G0.a_2.k("Ник Xbox: ", str, " · как это работает →")
                            : "Укажи ник Xbox — как это работает →";
                    androidx.compose.ui.text.TextStyle textStyle = Z0.N_2.a(((PatinaType) composer.j(PatinaSurfaceKt.overlayDark)).label, 0L, 0L, d1.s_2.k, null, 0L, 0L, null, 16777211);
                    Z.s1_2.b(str2, null, this.colors.accent, 0L, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 65530);
                    composer.p(true);
                } else {
                    composer.T();
                }
                return Unit.INSTANCE;
            default:
                d0.s_2 composer2 = (d0.s_2) obj;
                int intValue2 = (Integer) obj2;
                if (composer2.Q(intValue2 & 1, (intValue2 & 3) != 2)) {
                    // The drawn string is this.text passed to Y2.l_2.r0 with "#" and "", then
                    // through Y2.e_2.T0, shown in ink2 colour with the label style.
                    Z.s1_2.b(Y2.e_2.T0(Y2.l_2.r0(this.text, "#", "")).toString(), null, this.colors.ink2, 0L, 0L, null, 0L, 0, false, 0, 0, ((PatinaType) composer2.j(PatinaSurfaceKt.overlayDark)).label, composer2, 0, 0, 65530);
                } else {
                    composer2.T();
                }
                return Unit.INSTANCE;
        }
    }

    public GuideScreen(String str, PatinaColors patinaColors) {
        this.variant = 1;
        this.text = str;
        this.colors = patinaColors;
    }
}
