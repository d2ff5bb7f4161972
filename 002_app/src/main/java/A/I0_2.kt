package A

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

// The app's own draw lambdas that the optimiser merged under one name; kind 29 draws a badge's pixel
// list (Triples of column, row and a boxed color) as cells of a 16 by 16 grid filling the canvas.
class I0_2(private val payload: Any?, private val kind: Int) : P2.c_2 {
    override fun h(p1: Any?): Any? {
        val scope = p1 as DrawScope
        when (kind) {
            29 -> {
                val cell = scope.size.width / 16f
                for (pixel in payload as List<*>) {
                    val (x, y, color) = pixel as Triple<*, *, *>
                    scope.drawRect(
                        color = Color((color as w0.r).a.toULong()),
                        topLeft = Offset((x as Int) * cell, (y as Int) * cell),
                        size = Size(cell, cell),
                    )
                }
            }
            else -> throw UnsupportedOperationException("kind $kind")
        }
        return Unit
    }
}
