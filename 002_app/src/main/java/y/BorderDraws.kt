// The border's draw-with-content lambdas (androidx.compose.foundation's Border.kt, private there) under the
// names the shrunk code uses: m_2 draws a rounded-rect border, l_2 a rectangle border, each after the content
@file:JvmName("BorderDraws")
package y

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect

/**
 * Each returned lambda draws the content first, so the border lands on top of it; the branch is
 * chosen by fillArea and then the corner's horizontal radius against halfStroke.
 */
fun m_2(fillArea: Boolean, brush: Brush, cornerRadius: Long, halfStroke: Float, strokeWidth: Float,
        topLeft: Long, borderSize: Long, stroke: Stroke): (ContentDrawScope) -> Unit = {
    it.drawContent()
    val radius = CornerRadius(cornerRadius)
    if (fillArea) {
        // No offset or size is passed, so the brush fills a rounded rect over the whole draw area.
        it.drawRoundRect(brush, cornerRadius = radius)
    } else if (radius.x < halfStroke) {
        // ClipOp.Difference keeps only what lies outside the inset rect: for a 100 by 50 area and
        // strokeWidth 4, the band outside (4, 4) to (96, 46), a 4-pixel frame.
        it.clipRect(strokeWidth, strokeWidth, it.size.width - strokeWidth, it.size.height - strokeWidth, ClipOp.Difference) {
            drawRoundRect(brush, cornerRadius = radius)
        }
    } else {
        // Strokes at the given offset and size, with a radius derived from halfStroke and
        // cornerRadius.
        it.drawRoundRect(brush, Offset(topLeft), Size(borderSize), CornerRadius(c1.e_2.K(halfStroke, cornerRadius)), style = stroke)
    }
}

/**
 * The style alone decides whether the rect is filled or stroked.
 */
fun l_2(brush: Brush, topLeft: Long, size: Long, style: DrawStyle): (ContentDrawScope) -> Unit = {
    it.drawContent()
    it.drawRect(brush, Offset(topLeft), Size(size), style = style)
}
