package androidx.compose.ui.layout

import androidx.compose.ui.Modifier
import p0.p_2

// OnGloballyPositionedModifierKt of androidx.compose.ui.layout under the name the shrunk code uses.
object a_2 {
    /** Modifier.onGloballyPositioned(onGloballyPositioned); the code's lambda takes the layout coordinates. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun d(modifier: Modifier, onGloballyPositioned: Any): p_2 =
        p_2.of(modifier.onGloballyPositioned(onGloballyPositioned as (LayoutCoordinates) -> Unit))
}
