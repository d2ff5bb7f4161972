package shapes

import androidx.compose.foundation.shape.CircleShape

// RoundedCornerShapeKt's CircleShape under the name the shrunk code uses.
object Shapes {
    @JvmField val rounded: shape.Shape = shape.WrappedShape(CircleShape)
}
