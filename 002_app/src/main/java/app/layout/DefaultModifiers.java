package app.layout;

import androidx.compose.foundation.layout.LayoutWeightElement;

// RowScope's Modifier.weight(1f) (fill true) as the shrunk code inlined it, a LayoutWeightElement of its own.
public final class DefaultModifiers {
    private DefaultModifiers() {
    }

    public static p0.p_2 weighted() {
        return p0.p_2.of(new LayoutWeightElement(1.0f, true));
    }
}
