// androidx.compose.foundation.gestures.ScrollableKt (Modifier.scrollable on the empty modifier, its fling
// behaviour left at its default) under the name the shrunk code uses
package androidx.compose.foundation.gestures;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.ui.Modifier;

import p0.p_2;

public final class a_2 {
    private a_2() {
    }

    public static p_2 b(ScrollableState state, Orientation orientation, boolean enabled, boolean reverseDirection, InteractionSource interactionSource) {
        return p_2.of(ScrollableKt.scrollable(Modifier.Companion, state, orientation, enabled, reverseDirection, null, (MutableInteractionSource) interactionSource));
    }
}
