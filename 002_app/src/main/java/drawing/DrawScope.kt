package drawing

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.DrawScope as RealDrawScope

// androidx.compose.ui.graphics.drawscope.DrawScope under another readable name the shrunk code uses;
// y0.d_2 extends it, so the draw lambdas get the library's scope under this type. getSize() is its
// packed size, toPx() Dp.toPx; the statics are its draw functions, `mask` naming, bit by bit, the draw
// function's own parameters left at their defaults, the stroke the library's or the code's.
interface DrawScope : RealDrawScope {
    fun getSize(): Long
    fun toPx(dp: Float): Float

    companion object {
        /** drawRect(brush, topLeft, size, alpha, style). */
        @JvmStatic fun drawRect(scope: RealDrawScope, brush: Brush, topLeft: Long, size: Long, alpha: Float, style: Any?, mask: Int) =
            y0.d_2.T(scope, brush, topLeft, size, alpha, app.ui.draw.Stroke.real(style), mask)

        /** drawRect(color, topLeft, size, alpha, style). */
        @JvmStatic fun drawRectDefault(scope: RealDrawScope, color: Long, topLeft: Long, size: Long, alpha: Float, style: Any?, mask: Int) =
            y0.d_2.i(scope, color, topLeft, size, alpha, app.ui.draw.Stroke.real(style), mask)

        /** drawPath(path, color, alpha, style). */
        @JvmStatic fun drawPathDefault(scope: RealDrawScope, path: Path, color: Long, alpha: Float, style: Any?, mask: Int) =
            scope.drawPath(w0.h_2.real(path), Color(color.toULong()), if (mask and 4 != 0) 1f else alpha,
                if (mask and 8 != 0) Fill else app.ui.draw.Stroke.real(style)!!)

        /**
         * drawArc(color, startAngle, sweepAngle, topLeft, size, alpha, style). The shrunk build kept no
         * argument for useCenter, which its one caller, a stroked ring, sets false.
         */
        @JvmStatic fun drawArc(scope: RealDrawScope, color: Long, startAngle: Float, sweepAngle: Float, topLeft: Long, size: Long,
                               alpha: Float, style: Any?, mask: Int) {
            val origin = if (mask and 16 != 0) Offset.Zero else Offset(topLeft)
            scope.drawArc(Color(color.toULong()), startAngle, sweepAngle, false, origin,
                if (mask and 32 != 0) Size(scope.size.width - origin.x, scope.size.height - origin.y) else Size(size),
                if (mask and 64 != 0) 1f else alpha, if (mask and 128 != 0) Fill else app.ui.draw.Stroke.real(style)!!)
        }
    }
}
