package compose.graphics

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Shader
import androidx.compose.ui.graphics.ShaderBrush

// androidx.compose.ui.graphics.Brush, as the gradients the code makes, under another name the shrunk
// code uses: a ShaderBrush that hands its shader and size on to the real gradient.
abstract class Brush(private val gradient: ShaderBrush) : ShaderBrush() {
    override fun createShader(size: Size): Shader = gradient.createShader(size)
    override val intrinsicSize: Size get() = gradient.intrinsicSize
    override fun equals(other: Any?) = other is Brush && other.gradient == gradient
    override fun hashCode() = gradient.hashCode()
}
