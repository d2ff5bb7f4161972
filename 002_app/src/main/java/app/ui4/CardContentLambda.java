/*
 * Captures a colour set and a text. Each call either passes the text, the ink colour and the body
 * style read through composer.j to Z.s1_2.b, or calls composer.T().
 */
package app.ui4;

import app.theme.PatinaColors;

/** A tappable card's body: its one text in the theme's ink, body style. */
public final class CardContentLambda implements P2.e_2 {
    public final PatinaColors colors;
    public final String text;

    public CardContentLambda(PatinaColors colors, String text) {
        this.colors = colors;
        this.text = text;
    }

    @Override
    public final Object g(Object composerArg, Object changedArg) {
        d0.s_2 composer = (d0.s_2) composerArg;
        int changed = (Integer) changedArg;
        // When the low two bits of changed are 2, the second argument to Q is false; when they are
        // 0, 1 or 3, it is true.
        if (composer.Q(changed & 1, (changed & 3) != 2)) {
            Z.s1_2.b(this.text, null, this.colors.ink, 0L, 0L, null, 0L, 0, false, 0, 0,
                    ((app.theme.PatinaType) composer.j(app.theme.ThemeLocals.overlayDark)).body, composer, 0, 0, 65530);
        } else {
            composer.T();
        }
        return B2.o_2.a;
    }
}
