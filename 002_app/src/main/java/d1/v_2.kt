package d1

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

// Brush.Companion of androidx.compose.ui.graphics under the name the shrunk code uses (verticalGradient
// as t); the optimiser merged a browser class of the Custom Tabs colour parameters into the same
// name, of which the code only makes an instance and checks it for null.
@Suppress("UNUSED_PARAMETER")
class v_2(kind: Int) {
    companion object {
        /** Brush.verticalGradient(colors, startY, endY); `mask` names, bit by bit, the ones left at their defaults. */
        @JvmStatic fun t(colors: List<*>, startY: Float, endY: Float, mask: Int): Brush =
            Brush.verticalGradient(colors.map { Color((it as w0.r).a.toULong()) }, if (mask and 2 != 0) 0f else startY,
                if (mask and 4 != 0) Float.POSITIVE_INFINITY else endY)
    }
}
