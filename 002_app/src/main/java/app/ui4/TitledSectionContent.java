/*
 * Re-runs ProfileComponents.StatRow with its captured label, value, colour and modifier when the
 * composer calls it back with the saved change flags.
 */
package app.ui4;

import app.base.VoidResult;
import app.compose.runtime.Composables;
import app.compose.runtime.Composer;
import P2.BinaryFunction;
import compose.ui.Modifier;

public final class TitledSectionContent implements BinaryFunction {

    public final String label;
    public final String value;
    public final long color;
    public final Modifier modifier;
    public final int changed;

    public TitledSectionContent(String str, String str2, long j, Modifier modifier, int i) {
        this.label = str;
        this.value = str2;
        this.color = j;
        this.modifier = modifier;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The incoming flags are only null-checked. The stored flags with bit 0 set, passed
        // through updateChangedFlags, are used instead.
        ProfileComponents.StatRow(this.label, this.value, this.color, this.modifier, composer, Composables.updateChangedFlags(this.changed | 1));
        return VoidResult.INSTANCE;
    }
}
