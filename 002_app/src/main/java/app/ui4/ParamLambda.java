/*
 * Two-argument composable callback that renders either a status line or a section text block,
 * chosen by kind, which is fixed by the constructor used. target and source hold values of
 * different types per kind and are cast back in invoke; the second invoke argument is ignored and
 * Unit is returned.
 */
package app.ui4;

import P2.BinaryFunction;
import app.launcher2.Tier;
import app.runtime.Composables;
import app.runtime.UiComposer;
import app.ui.UiModifier;
import kotlin.Unit;

public final class ParamLambda implements BinaryFunction {
    public final int kind;
    public final Object target;
    public final Object source;
    public final int mask;
    public final int changed;

    public ParamLambda(Tier tier, UiModifier modifier, int n, int n2) {
        this.kind = 0;
        this.target = tier;
        this.source = modifier;
        this.mask = n;
        this.changed = n2;
    }

    /**
     * Here mask is a plain int passed as the first argument of showSectionText, while changed is
     * the value that gets its low bit set and goes through updateChangedFlags, the reverse of the
     * first constructor.
     */
    public ParamLambda(String string2, int n, int n2, String string3) {
        this.kind = 1;
        this.mask = n;
        this.target = string2;
        this.source = string3;
        this.changed = n2;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.kind) {
            case 0: {
                Tier tier = (Tier)this.target;
                UiModifier modifier = (UiModifier)this.source;
                UiComposer composer = (UiComposer)object;
                ServerScreens.showStatusLine(tier, modifier, composer, Composables.updateChangedFlags(this.mask | 1), this.changed);
                break;
            }
            default: {
                String string2 = (String)this.target;
                String string3 = (String)this.source;
                UiComposer composer = (UiComposer)object;
                int n3 = Composables.updateChangedFlags(this.changed | 1);
                ServerScreens.showSectionText(this.mask, string2, string3, composer, n3);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
