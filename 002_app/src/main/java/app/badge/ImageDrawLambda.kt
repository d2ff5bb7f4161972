package app.badge

import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntSize

/**
 * Draws a pixel-art bitmap (the skin) stretched over the whole canvas, its pixels kept sharp; while the
 * bitmap is not loaded nothing is drawn. Kind 0 is the only kind.
 */
class ImageDrawLambda(private val image: w0.f_2?, private val kind: Int) : P2.c_2 {
    override fun h(p1: Any?): Any? {
        val scope = p1 as DrawScope
        val image = image ?: return Unit
        scope.drawImage(
            image = w0.f_2.real(image),
            dstSize = IntSize(scope.size.width.toInt(), scope.size.height.toInt()),
            filterQuality = FilterQuality.None,
        )
        return Unit
    }
}
