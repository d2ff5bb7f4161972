@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package y0

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

// androidx.compose.ui.graphics.drawscope.DrawScope under the name the shrunk code uses, and each of its
// readable names: c() its size, Z() its center, A() Dp.toPx; the statics are its draw functions, `mask`
// naming, bit by bit, the draw function's own parameters left at their defaults. WrappedDrawScope is
// the one implementation.
interface d_2 : DrawScope, app.ui.draw.DrawScope, drawing.DrawScope {
    fun c(): Long
    fun Z(): Long
    fun A(dp: Float): Float

    companion object {
        private fun rest(scope: DrawScope, topLeft: Offset): Size =
            Size(scope.size.width - topLeft.x, scope.size.height - topLeft.y)

        /** drawRect(color, topLeft, size, alpha, style); the one call that sets the blend mode clears. */
        @JvmStatic fun i(scope: DrawScope, color: Long, topLeft: Long, size: Long, alpha: Float, style: DrawStyle?, mask: Int) {
            val origin = if (mask and 2 != 0) Offset.Zero else Offset(topLeft)
            scope.drawRect(Color(color.toULong()), origin, if (mask and 4 != 0) rest(scope, origin) else Size(size),
                if (mask and 8 != 0) 1f else alpha, if (mask and 16 != 0) Fill else style!!,
                null, if (mask and 64 != 0) DrawScope.DefaultBlendMode else BlendMode.Clear)
        }

        /** drawRect(brush, topLeft, size, alpha, style). */
        @JvmStatic fun T(scope: DrawScope, brush: Brush, topLeft: Long, size: Long, alpha: Float, style: DrawStyle?, mask: Int) {
            val origin = if (mask and 2 != 0) Offset.Zero else Offset(topLeft)
            scope.drawRect(brush, origin, if (mask and 4 != 0) rest(scope, origin) else Size(size),
                if (mask and 8 != 0) 1f else alpha, if (mask and 16 != 0) Fill else style!!)
        }

        /** drawCircle(color, radius, center, style). */
        @JvmStatic fun Q(scope: DrawScope, color: Long, radius: Float, center: Long, style: DrawStyle?, mask: Int) {
            scope.drawCircle(Color(color.toULong()), if (mask and 2 != 0) scope.size.minDimension / 2f else radius,
                if (mask and 4 != 0) scope.center else Offset(center), 1f, if (mask and 16 != 0) Fill else style!!)
        }

        /** drawImage(image, srcOffset, srcSize, dstOffset, dstSize, alpha, style, filterQuality). */
        @JvmStatic fun J(scope: DrawScope, image: ImageBitmap, srcOffset: Long, srcSize: Long, dstOffset: Long, dstSize: Long,
                         alpha: Float, style: DrawStyle?, filterQuality: Int, mask: Int) {
            val source = if (mask and 4 != 0) IntSize(image.width, image.height) else IntSize(srcSize)
            scope.drawImage(w0.f_2.real(image), if (mask and 2 != 0) IntOffset.Zero else IntOffset(srcOffset), source,
                if (mask and 8 != 0) IntOffset.Zero else IntOffset(dstOffset), if (mask and 16 != 0) source else IntSize(dstSize),
                if (mask and 32 != 0) 1f else alpha, if (mask and 64 != 0) Fill else style!!, null, DrawScope.DefaultBlendMode,
                if (mask and 512 != 0) DrawScope.DefaultFilterQuality else with(FilterQuality) { listOf(None, Low, Medium, High) }.first { it.value == filterQuality })
        }

        /** drawPath(path, brush, alpha, style); the one call that sets the blend mode cuts out. */
        @JvmStatic fun F(scope: DrawScope, path: Path, brush: Brush, alpha: Float, style: DrawStyle?, mask: Int) {
            scope.drawPath(w0.h_2.real(path), brush, if (mask and 4 != 0) 1f else alpha, if (mask and 8 != 0) Fill else style!!,
                null, if (mask and 32 != 0) DrawScope.DefaultBlendMode else BlendMode.DstOut)
        }

        /** drawRoundRect(brush, topLeft, size, cornerRadius, style). */
        @JvmStatic fun E(scope: DrawScope, brush: Brush, topLeft: Long, size: Long, cornerRadius: Long, style: DrawStyle?, mask: Int) {
            val origin = if (mask and 2 != 0) Offset.Zero else Offset(topLeft)
            scope.drawRoundRect(brush, origin, if (mask and 4 != 0) rest(scope, origin) else Size(size),
                if (mask and 8 != 0) CornerRadius.Zero else CornerRadius(cornerRadius), 1f,
                if (mask and 32 != 0) Fill else style!!)
        }
    }
}
