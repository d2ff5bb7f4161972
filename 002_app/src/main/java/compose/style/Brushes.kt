package compose.style

import androidx.compose.ui.graphics.ShaderBrush
import compose.graphics.Brush
import compose.graphics.Color

// Brush.Companion of androidx.compose.ui.graphics under another name the shrunk code uses; the
// gradient comes back as compose.graphics.Brush.
object Brushes {
    /** Brush.verticalGradient(colors, startY, endY); `mask` names, bit by bit, the ones left at their defaults. */
    @JvmStatic fun verticalGradient(colors: List<Color>, startY: Float, endY: Float, mask: Int): Brush =
        object : Brush(d1.v_2.t(colors.map { w0.r(it.value) }, startY, endY, mask) as ShaderBrush) {}
}
