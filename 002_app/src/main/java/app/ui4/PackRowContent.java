/*
 * Renders one lazy-list row from a shared list picked by index, with variant deciding how items
 * and payload are read. Variant 0 treats items as FriendUi and payload as ScreenActions, showing a
 * server card whose click action is remembered across recompositions. Any other variant treats
 * items as HistoryLine and payload as PatinaColors and builds a row: a weighted column with a
 * title and optional date, followed by a signed amount. Both paths first complete the changed
 * flags for scope and index, then either draw or call the composer's T.
 */
package app.ui4;

import androidx.compose.foundation.layout.LayoutWeightElement;

import java.util.List;

import app.launcher2.FriendUi;
import app.launcher2.HistoryLine;
import app.launcher2.StoreParser;
import app.theme.PatinaColors;
import app.theme.PatinaSurfaceKt;
import app.theme.PatinaType;

/** Lazy-list item content: variant 0 draws a friend card, any other variant a history row. */
public final class PackRowContent implements P2.g_2 {
    /**
     * Selects the branch in l; the caller must pair it with matching items and payload types,
     * since a mismatch throws ClassCastException at the casts.
     */
    public final int variant;
    public final List items;
    public final Object payload;

    public PackRowContent(List items, Object payload, int variant) {
        this.variant = variant;
        this.items = items;
        this.payload = payload;
    }

    @Override
    public final Object l(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        switch (variant) {
        case 0: {
        androidx.compose.foundation.lazy.LazyItemScope itemScope = (androidx.compose.foundation.lazy.LazyItemScope) scopeArg;
        int intValue = ((Number) indexArg).intValue();
        d0.s_2 composer = (d0.s_2) composerArg;
        int intValue2 = ((Number) changedArg).intValue();
        app.anim.ScreenActions owner = (app.anim.ScreenActions) this.payload;
        // Flags are filled in only when the caller left them unset: bits 1-2 describe the item
        // scope (4 if composer.f reports true, else 2) and bits 4-5 the index (32 or 16 from
        // composer.d).
        if ((intValue2 & 6) == 0) {
            intValue2 |= composer.f(itemScope) ? 4 : 2;
        }
        if ((intValue2 & 0x30) == 0) {
            intValue2 |= composer.d(intValue) ? 32 : 16;
        }
        int i = intValue2;
        // The masked flags equal 146 only when scope and index hold 2 and 16 with bit 128 set;
        // composer.Q takes that result and bit 0 to choose between drawing and composer.T().
        if (composer.Q(i & 1, (i & 147) != 146)) {
            final FriendUi friendUi = (FriendUi) this.items.get(intValue);
            composer.Y(1695672681);
            boolean changed = composer.f(owner) | composer.f(friendUi);
            Object remembered = composer.N();
            // A new CardClickAction is built only when owner or friendUi changed or the stored
            // slot is d0.n_2.a, and is then stored with i0; otherwise the stored action is reused.
            if (changed || remembered == d0.n_2.a) {
                remembered = new CardClickAction(1, owner, friendUi);
                composer.i0(remembered);
            }
            ServerScreens.showServerCard(friendUi, (P2.a_2) remembered, composer, 0);
            composer.p(false);
        } else {
            composer.T();
        }
        return B2.o_2.a;
        }
        default: {
        androidx.compose.foundation.lazy.LazyItemScope itemScope2 = (androidx.compose.foundation.lazy.LazyItemScope) scopeArg;
        int intValue3 = ((Number) indexArg).intValue();
        d0.s_2 composer2 = (d0.s_2) composerArg;
        int intValue4 = ((Number) changedArg).intValue();
        final PatinaColors patinaColors = (PatinaColors) this.payload;
        if ((intValue4 & 6) == 0) {
            intValue4 |= composer2.f(itemScope2) ? 4 : 2;
        }
        if ((intValue4 & 0x30) == 0) {
            intValue4 |= composer2.d(intValue3) ? 32 : 16;
        }
        int i2 = intValue4;
        if (composer2.Q(i2 & 1, (i2 & 147) != 146)) {
            final HistoryLine historyLine = (HistoryLine) this.items.get(intValue3);
            composer2.Y(2036908663);
            p0.p_2 fillWidth = androidx.compose.foundation.layout.d_2.b(p0.m_2.a, 1.0f);
            p0.g_2 verticalAlignment = p0.c_2.o;
            // Row measure policy uses vertical alignment p0.c_2.o; the inner column repeats the
            // same create-or-reuse node sequence, with setters run in a fixed order: measure
            // policy, locals, hash, modifier.
            E.X_2 rowMeasurePolicy = E.V_2.a(E.j_2.a, verticalAlignment, composer2, 48);
            int hashCode = Long.hashCode(composer2.T);
            d0.n0_2 localMap = composer2.l();
            p0.p_2 rowModifier = p0.a_2.c(composer2, fillWidth);
            O0.A_2 nodeConstructor = O0.h_2.b;
            composer2.b0();
            if (composer2.S) {
                composer2.k(nodeConstructor);
            } else {
                composer2.l0();
            }
            O0.g_2 nodeSetter = O0.h_2.e;
            d0.b_2.w(nodeSetter, composer2, rowMeasurePolicy);
            O0.g_2 nodeSetter2 = O0.h_2.d;
            d0.b_2.w(nodeSetter2, composer2, localMap);
            O0.g_2 nodeSetter3 = O0.h_2.f;
            if (composer2.S || !Q2.j_2.a(composer2.N(), hashCode)) {
                p1.a_2.j(hashCode, composer2, hashCode, nodeSetter3);
            }
            O0.g_2 nodeSetter4 = O0.h_2.c;
            d0.b_2.w(nodeSetter4, composer2, rowModifier);
            if (!(1.0f > 0.0)) {
                F.a_2.a("invalid weight; must be greater than zero");
            }
            // Weight 1 with fill true lets the text column take the width left after the amount,
            // which keeps the amount at the row's end.
            LayoutWeightElement then = new LayoutWeightElement(1.0f, true);
            E.y_2 columnMeasurePolicy = E.w_2.a(E.j_2.c, p0.c_2.q, composer2, 0);
            int hashCode2 = Long.hashCode(composer2.T);
            d0.n0_2 localMap2 = composer2.l();
            p0.p_2 columnModifier = p0.a_2.c(composer2, then);
            composer2.b0();
            if (composer2.S) {
                composer2.k(nodeConstructor);
            } else {
                composer2.l0();
            }
            d0.b_2.w(nodeSetter, composer2, columnMeasurePolicy);
            d0.b_2.w(nodeSetter2, composer2, localMap2);
            if (composer2.S || !Q2.j_2.a(composer2.N(), hashCode2)) {
                p1.a_2.j(hashCode2, composer2, hashCode2, nodeSetter3);
            }
            d0.b_2.w(nodeSetter4, composer2, columnModifier);
            String str = historyLine.note;
            final long j2 = historyLine.amountKop;
            // Without a note the title falls back to a label for the entry kind.
            if (str.length() == 0) {
                switch (historyLine.kind) {
                case "cosmetics":
                    str = "Мастерская";
                    break;
                case "plus":
                    str = "Orbit+";
                    break;
                case "bonus":
                    str = "Бонус";
                    break;
                case "quest":
                    str = "Задание";
                    break;
                case "topup":
                    str = "Пополнение";
                    break;
                case "hosting":
                    str = "Сервер 24/7";
                    break;
                // Any unlisted kind, including an empty one, gets this generic label.
                default:
                    str = "Операция";
                    break;
                }
            }
            d0.S0 typography = PatinaSurfaceKt.overlayDark;
            androidx.compose.ui.text.TextStyle textStyle = ((PatinaType) composer2.j(typography)).body;
            Z.s1_2.b(str, null, patinaColors.ink, 0L, 0L, null, 0L, 0, false, 1, 0, textStyle, composer2, 0, 3072, 57338);
            String formatDate = StoreParser.formatDate(historyLine.at);
            // The date caption appears only when StoreParser.formatDate returns non-null; the two
            // branches open groups with different keys so the composer can tell them apart.
            if (formatDate == null) {
                composer2.Y(-816081466);
                composer2.p(false);
            } else {
                composer2.Y(-816081465);
                Z.s1_2.b(formatDate, null, patinaColors.ink3, 0L, 0L, null, 0L, 0, false, 0, 0, ((PatinaType) composer2.j(typography)).caption, composer2, 0, 0, 65530);
                composer2.p(false);
            }
            composer2.p(true);
            // Positive amounts get a + prefix and the ok colour, zero or negative ones neither:
            // 1500 gives + before formatRubles(1500) in ok, -1500 gives formatRubles(-1500) in
            // ink2.
            String amountText = G0.a_2.j(j2 > 0L ? "+" : "", StoreParser.formatRubles(j2));
            androidx.compose.ui.text.TextStyle amountStyle = Z0.N_2.a(((PatinaType) composer2.j(typography)).body, 0L, 0L, d1.s_2.k, null, 0L, 0L, null, 16777211);
            Z.s1_2.b(amountText, null, j2 > 0L ? patinaColors.ok : patinaColors.ink2, 0L, 0L, null, 0L, 0, false, 0, 0, amountStyle, composer2, 0, 0, 65530);
            // Closes the row, then the group opened with key 2036908663; removing either call
            // leaves the composer's nesting unbalanced.
            composer2.p(true);
            composer2.p(false);
        } else {
            composer2.T();
        }
        return B2.o_2.a;
        }
        }
    }
}
