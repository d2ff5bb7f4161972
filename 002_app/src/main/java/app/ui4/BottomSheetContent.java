/*
 * Supplies the body of a modal bottom sheet. Given the column scope, composer and change flags, it
 * draws ActionHelpers.tierSheet for the held tier, catalog state and sheet option. The tier sheet
 * is handed a StateActionLambda built over three mutable states, and that lambda is kept across
 * calls until one of its checked states changes.
 */
package app.ui4;

import app.coroutine.StateActionLambda;
import app.launcher2.Tier;

public final class BottomSheetContent implements P2.f_2 {
    public final Tier info;
    public final CatalogState actions;
    public final O0.e0_2 sheetOption;
    public final /* synthetic */ d0.a0_2 openState;
    public final /* synthetic */ d0.a0_2 closeState;
    public final d0.a0_2 dismissState;

    public BottomSheetContent(Tier info, CatalogState actions, O0.e0_2 sheetOption, d0.a0_2 mutableState2, d0.a0_2 mutableState22, d0.a0_2 mutableState23) {
        this.info = info;
        this.actions = actions;
        this.sheetOption = sheetOption;
        this.openState = mutableState2;
        this.closeState = mutableState22;
        this.dismissState = mutableState23;

    }

    @Override
    public final Object c(Object obj, Object obj2, Object obj3) {
        androidx.compose.foundation.layout.ColumnScope contentScope = (androidx.compose.foundation.layout.ColumnScope) obj;
        d0.s_2 composer = (d0.s_2) obj2;
        int intValue = (Integer) obj3;
        Q2.j_2.e("$this$ModalBottomSheet", contentScope);
        // Content is drawn only when composer.Q returns true, and composer.T runs otherwise. The
        // second argument is false just when bit 16 is set and bit 1 is clear: an intValue of 16
        // gives 16 & 17 == 16, so false, while 17 gives true.
        if (composer.Q(intValue & 1, (intValue & 17) != 16)) {
            boolean changedInstance = composer.f(this.openState) | composer.f(this.closeState);
            Object rememberedValue = composer.N();
            // The lambda is rebuilt only when composer.f reports openState or closeState, or when
            // the stored value is the d0.n_2.a marker; dismissState is not part of this check. The
            // constructor takes dismissState first, then openState, then closeState, with tag 13.
            if (changedInstance || rememberedValue == d0.n_2.a) {
                d0.a0_2 mutableState2 = this.dismissState;
                d0.a0_2 mutableState22 = this.openState;
                d0.a0_2 mutableState23 = this.closeState;
                rememberedValue = new StateActionLambda(mutableState2, mutableState22, mutableState23, 13);
                composer.i0(rememberedValue);
            }
            ActionHelpers.tierSheet(this.info, this.actions, this.sheetOption, (P2.c_2) rememberedValue, composer, 0);
        } else {
            composer.T();
        }
        return B2.o_2.a;
    }
}
