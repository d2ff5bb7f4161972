package L

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

// RoundedCornerShapeKt under the name the shrunk code uses: a is CircleShape, b(radius) a shape
// with four rounded corners; d_2 is the shape they give.
object e_2 {
    @JvmField val a: d_2 = WrappedShape(CircleShape)

    @JvmStatic fun b(radius: Float): d_2 = WrappedShape(RoundedCornerShape(radius.dp))
}

class WrappedShape(val shape: Shape) : d_2, Shape by shape
