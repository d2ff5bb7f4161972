@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.ui.draw

import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Stroke as RealStroke

// androidx.compose.ui.graphics.drawscope.Stroke, boxed, under a readable name the shrunk code uses:
// width, miter, cap and join; `mask` names, bit by bit, the ones left at their defaults (the path
// effect always is). real() is the library's Stroke, made where the box is handed to the library.
open class Stroke(width: Float, miter: Float, cap: Int, join: Int, mask: Int) {
    @JvmField val stroke = RealStroke(
        if (mask and 1 != 0) 0f else width,
        if (mask and 2 != 0) RealStroke.DefaultMiter else miter,
        if (mask and 4 != 0) RealStroke.DefaultCap else StrokeCap(cap),
        if (mask and 8 != 0) RealStroke.DefaultJoin else StrokeJoin(join),
    )

    companion object {
        @JvmStatic fun real(style: Any?): DrawStyle? = if (style is Stroke) style.stroke else style as DrawStyle?
    }
}
