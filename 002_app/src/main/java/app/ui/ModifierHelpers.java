package app.ui;

import androidx.compose.foundation.layout.LayoutWeightElement;

// foundation-layout's RowScope.weight(Modifier, 1f, fill = true) as the optimiser outlined it, without
// arguments, under the name the shrunk code uses
public final class ModifierHelpers {
    private ModifierHelpers() {
    }

    public static ui.Modifier empty() {
        return p0.p_2.of(new LayoutWeightElement(1.0f, true));
    }
}
