package y0

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

// The real DrawScope the library hands to a draw lambda, under the alias type.
class WrappedDrawScope(val scope: DrawScope) : d_2, DrawScope by scope {
    override fun c(): Long = scope.size.packedValue
    override fun Z(): Long = scope.center.packedValue
    override fun A(dp: Float): Float = with(scope) { dp.dp.toPx() }
    override fun toPx(dp: Float): Float = A(dp)
    override fun getSize(): Long = c()
}
