package w

import androidx.compose.ui.graphics.drawscope.ContentDrawScope

// Library lambdas that the optimiser merged under one name; kind 3 is the border's empty draw-with-content
// lambda (androidx.compose.foundation's Border.kt: the content alone).
class i0_2(private val kind: Int) : P2.c_2 {
    override fun h(p1: Any?): Any? {
        when (kind) {
            3 -> (p1 as ContentDrawScope).drawContent()
            else -> throw UnsupportedOperationException("kind $kind")
        }
        return Unit
    }
}
