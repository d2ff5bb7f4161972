/*
 * Draws a header row: an icon, then a title and a subtitle, laid out with a Spacing.tiny gap
 * between children. Colours come from the held PatinaColors, except the subtitle, which uses the
 * separate color value. Text styles are read from PatinaSurfaceKt.LocalTypography at draw time, so
 * the header follows whichever PatinaType is provided above it.
 */
package app.ui4;

import app.theme.PatinaColors;
import app.theme.PatinaSurfaceKt;
import app.theme.PatinaType;
import app.theme.Spacing;

public final class HeaderContent implements P2.e_2 {
    /**
     * Despite its name, this holds the ImageVector drawn as the leading icon; settings likewise
     * holds the colour set.
     */
    public final /* synthetic */ androidx.compose.ui.graphics.vector.ImageVector titleStyle;
    public final /* synthetic */ PatinaColors settings;
    public final /* synthetic */ String title;
    public final /* synthetic */ String subtitle;
    public final /* synthetic */ long color;

    public HeaderContent(androidx.compose.ui.graphics.vector.ImageVector imageVector, PatinaColors patinaColors, String str, String str2, long j) {
        this.titleStyle = imageVector;
        this.settings = patinaColors;
        this.title = str;
        this.subtitle = str2;
        this.color = j;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        d0.s_2 composer = (d0.s_2) obj;
        int intValue = (Integer) obj2;
        // (intValue & 3) != 2 is false only when the low two bits are 10, as for 2 or 6; values
        // such as 1 or 3 give true. The row is drawn when composer.Q returns true.
        if (composer.Q(intValue & 1, (intValue & 3) != 2)) {
            E.h_2 arrangement$iv = E.j_2.g(Spacing.tiny);
            E.y_2 rowPolicy = E.w_2.a(arrangement$iv, p0.c_2.q, composer, 6);
            int hash = Long.hashCode(composer.T);
            d0.n0_2 composition = composer.l();
            p0.m_2 modifierCompanion = p0.m_2.a;
            p0.p_2 materialized = p0.a_2.c(composer, modifierCompanion);
            O0.i_2.b.getClass();
            O0.A_2 constructor = O0.h_2.b;
            // The node is opened in a fixed order: b0 first, then k with the constructor when
            // composer.S is true or l0 otherwise. The policy, composition, key hash and modifier
            // are written before any child, and p(true) at the end closes the node.
            composer.b0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.l0();
            }
            d0.b_2.w(O0.h_2.e, composer, rowPolicy);
            d0.b_2.w(O0.h_2.d, composer, composition);
            O0.g_2 setCompositeKeyHash = O0.h_2.f;
            // The key hash is written only when composer.S is true or the stored value differs
            // from hash.
            if (composer.S || !Q2.j_2.a(composer.N(), hash)) {
                p1.a_2.j(hash, composer, hash, setCompositeKeyHash);
            }
            d0.b_2.w(O0.h_2.c, composer, materialized);
            p.a_2.c(this.titleStyle, this.settings.iconTint, null, 0.0f, null, composer, 0, 28);
            d0.S0 producesContent = PatinaSurfaceKt.LocalTypography;
            // The title style is derived from the theme's title style with d1.s_2.k passed in; the
            // subtitle below uses the theme body style unchanged.
            androidx.compose.ui.text.TextStyle boldTitleStyle = Z0.N_2.a(((PatinaType) composer.j(producesContent)).title, 0L, 0L, d1.s_2.k, null, 0L, 0L, null, 16777211);
            // The title is padded by Spacing.small on one side and coloured settings.textPrimary.
            // The subtitle on the next line is coloured by the color field instead.
            Z.s1_2.b(this.title, androidx.compose.foundation.layout.a_2.m(modifierCompanion, 0.0f, Spacing.small, 0.0f, 0.0f, 13), this.settings.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0, boldTitleStyle, composer, 48, 0, 65528);
            Z.s1_2.b(this.subtitle, null, this.color, 0L, 0L, null, 0L, 2, false, 1, 0, ((PatinaType) composer.j(producesContent)).body, composer, 0, 3120, 55290);
            composer.p(true);
        } else {
            composer.T();
        }
        return B2.o_2.a;
    }
}
