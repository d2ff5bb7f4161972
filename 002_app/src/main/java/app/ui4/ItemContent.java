/*
 * Supplies lazy-list item content wrapped in a load-state view. Both branches cast style to
 * LoadState and action to P2.a_2 and pass them to ViewUtilsBase.LoadStateContent. The inner
 * content is an InfoItemsLambda built from colors. The branches differ only in that lambda's
 * variant number, 10 or 13, and in the key given to l0.h_2.d.
 */
package app.ui4;

import app.badge.ButtonStyle;
import app.theme.PatinaColors;
import app.ui.util.ViewUtilsBase;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import Q2.Intrinsics;

public final class ItemContent implements Function3 {
    /**
     * 0 selects the first branch; any other value takes the default branch, whose inner lambda
     * uses variant 13.
     */
    public final int variant;
    /**
     * Declared as ButtonStyle, but invoke casts it to app.badge.LoadState, so the object passed in
     * must be a LoadState or the cast throws ClassCastException. action must likewise be a P2.a_2.
     */
    public final ButtonStyle style;
    public final Function0 action;
    public final PatinaColors colors;

    public ItemContent(ButtonStyle buttonStyle, Function0 function0, PatinaColors patinaColors, int i) {
        this.variant = i;
        this.style = buttonStyle;
        this.action = function0;
        this.colors = patinaColors;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                androidx.compose.foundation.lazy.LazyItemScope item = (androidx.compose.foundation.lazy.LazyItemScope) obj;
                d0.s_2 composer = (d0.s_2) obj2;
                int intValue = (Integer) obj3;
                Intrinsics.e("$this$item", item);
                if (composer.Q(intValue & 1, (intValue & 0x11) != 16)) {
                    ViewUtilsBase.LoadStateContent((app.badge.LoadState) this.style, (P2.a_2) this.action, 0, l0.h_2.d(-1473561112, new InfoItemsLambda(this.colors, 10), composer), composer, 3072);
                } else {
                    composer.T();
                }
                return Unit.INSTANCE;
            default:
                androidx.compose.foundation.lazy.LazyItemScope item2 = (androidx.compose.foundation.lazy.LazyItemScope) obj;
                d0.s_2 composer2 = (d0.s_2) obj2;
                int intValue2 = (Integer) obj3;
                Intrinsics.e("$this$item", item2);
                if (composer2.Q(intValue2 & 1, (intValue2 & 0x11) != 16)) {
                    ViewUtilsBase.LoadStateContent((app.badge.LoadState) this.style, (P2.a_2) this.action, 0, l0.h_2.d(1993015503, new InfoItemsLambda(this.colors, 13), composer2), composer2, 3072);
                } else {
                    composer2.T();
                }
                return Unit.INSTANCE;
        }
    }
}
