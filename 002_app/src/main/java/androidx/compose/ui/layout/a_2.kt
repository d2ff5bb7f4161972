package androidx.compose.ui.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Constraints
import p0.p_2

// LayoutModifierKt of androidx.compose.ui.layout under the name the shrunk code uses.
object a_2 {
    /** Modifier.layout(measure); the code's lambda takes the measure scope, the measurable and the constraints. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun d(modifier: Modifier, measure: Any): p_2 =
        p_2.of(modifier.layout(measure as MeasureScope.(Measurable, Constraints) -> MeasureResult))
}
