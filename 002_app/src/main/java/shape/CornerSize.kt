// androidx.compose.foundation.shape.CornerSize under the name the shrunk code uses: toPx takes the Size as its packed Long and the Density as units.Density
package shape

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import units.WrappedDensity

interface CornerSize : androidx.compose.foundation.shape.CornerSize {
    fun toPx(shapeSize: Long, density: units.Density): Float

    override fun toPx(shapeSize: Size, density: Density): Float =
        toPx(shapeSize.packedValue, density as? units.Density ?: WrappedDensity(density))
}
