package shape

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

// RoundedCornerShapeKt under the name the shrunk code uses: rounded(radius) the shape with four
// corners of that radius in dp, roundedPercent(percent) of that percentage of the shorter side.
object Shapes {
    @JvmStatic fun rounded(radius: Float): Shape = WrappedShape(RoundedCornerShape(radius.dp))

    @JvmStatic fun roundedPercent(percent: Int): Shape = WrappedShape(RoundedCornerShape(percent))
}

class WrappedShape(val shape: androidx.compose.ui.graphics.Shape) : Shape, L.d_2, androidx.compose.ui.graphics.Shape by shape
