package compose.graphics

import androidx.compose.ui.graphics.Color as RealColor
import androidx.compose.ui.graphics.Shape

// ColorKt and RectangleShapeKt of androidx.compose.ui.graphics under another name the shrunk code
// uses: Color(argb) and RectangleShape.
object ColorKt {
    @JvmField val RECTANGLE_SHAPE: RectangleShape = WrappedRectangleShape

    /** Color(argb long). */
    @JvmStatic fun Color(argb: Long): Long = RealColor(argb).value.toLong()

    /** Color(argb int). */
    @JvmStatic fun Color(argb: Int): Long = RealColor(argb).value.toLong()
}

// The real RectangleShape under the alias type.
object WrappedRectangleShape : RectangleShape, Shape by androidx.compose.ui.graphics.RectangleShape
