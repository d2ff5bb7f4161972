/*
 * Draws one text-only item inside a lazy list or grid, with variant choosing which. Variant 0
 * shows a heading taken from valueState, falling back to a fixed label when it holds null, in the
 * display style and ink colour. Any other variant shows an empty-state line in the body style and
 * ink3, worded by whether the current FilterTab is MINE.
 */
package app.ui4;

import app.theme.PatinaColors;
import app.theme.PatinaSurfaceKt;
import app.theme.PatinaType;

public final class SectionItem implements P2.f_2 {
    public final int variant;
    public final PatinaColors palette;
    /**
     * Holds a nullable String for variant 0 and a FilterTab otherwise; the wrong type throws
     * ClassCastException at the cast in c.
     */
    public final d0.a0_2 valueState;

    public SectionItem(PatinaColors palette, d0.a0_2 valueState, int variant) {
        this.variant = variant;
        this.palette = palette;
        this.valueState = valueState;
    }

    @Override
    public final Object c(Object scopeArg, Object composerArg, Object changedArg) {
        switch (this.variant) {
        case 0: {
        androidx.compose.foundation.lazy.LazyItemScope itemScope = (androidx.compose.foundation.lazy.LazyItemScope) scopeArg;
        d0.s_2 composer = (d0.s_2) composerArg;
        int intValue = (Integer) changedArg;
        Q2.j_2.e("$this$item", itemScope);
        // The masked flags equal 16 only when bit 4 is set and bit 0 clear; composer.Q takes that
        // and bit 0 to pick between drawing and composer.T().
        if (composer.Q(intValue & 1, (intValue & 17) != 16)) {
            d0.R0 state = this.valueState;
            String str;
            if ((String) state.getValue() == null) {
                str = "Лицензии";
            } else {
                str = (String) state.getValue();
                Q2.j_2.b(str);
            }
            androidx.compose.ui.text.TextStyle style = ((PatinaType) composer.j(PatinaSurfaceKt.overlayDark)).display;
            Z.s1_2.b(str, null, this.palette.ink, 0L, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 65530);
        } else {
            composer.T();
        }
        return B2.o_2.a;
        }
        default: {
        androidx.compose.foundation.lazy.grid.LazyGridItemScope gridScope = (androidx.compose.foundation.lazy.grid.LazyGridItemScope) scopeArg;
        d0.s_2 composer2 = (d0.s_2) composerArg;
        int intValue2 = (Integer) changedArg;
        Q2.j_2.e("$this$item", gridScope);
        if (composer2.Q(intValue2 & 1, (intValue2 & 17) != 16)) {
            // Only FilterTab.MINE gets the hint to pick an item; every other tab, or a null value,
            // gets the plain empty message.
            String str2 = (FilterTab) this.valueState.getValue() == FilterTab.MINE
                    ? "Пока ничего — выбери вещь в разделах выше."
                    : "Здесь пока пусто.";
            androidx.compose.ui.text.TextStyle style2 = ((PatinaType) composer2.j(PatinaSurfaceKt.overlayDark)).body;
            Z.s1_2.b(str2, null, this.palette.ink3, 0L, 0L, null, 0L, 0, false, 0, 0, style2, composer2, 0, 0, 65530);
        } else {
            composer2.T();
        }
        return B2.o_2.a;
        }
        }
    }
}
