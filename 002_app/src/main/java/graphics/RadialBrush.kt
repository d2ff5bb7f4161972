package graphics

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shader
import androidx.compose.ui.graphics.ShaderBrush

// androidx.compose.ui.graphics.RadialGradient under a readable name the shrunk code uses: the colors
// (boxed) from the center out to the radius; a ShaderBrush that hands its shader and size on to
// Brush.radialGradient's.
class RadialBrush(colors: List<Color2>, center: Long, radius: Float) : ShaderBrush() {
    private val gradient = Brush.radialGradient(colors.map { Color(it.value.toULong()) }, Offset(center), radius) as ShaderBrush

    override fun createShader(size: Size): Shader = gradient.createShader(size)
    override val intrinsicSize: Size get() = gradient.intrinsicSize
    override fun equals(other: Any?) = other is RadialBrush && other.gradient == gradient
    override fun hashCode() = gradient.hashCode()
}
