package M

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

// The app's own draw lambdas that the optimiser merged under one name; kind 1 is SurfaceContent's mark:
// its outline's points are not in the shrunk code, so a disc in the mark's colour stands for it,
// faded in as the progress runs to 1.
class o_2(private val progress: Any?, private val color: Long, private val kind: Int) : P2.c_2 {
    override fun h(p1: Any?): Any? {
        val scope = p1 as DrawScope
        when (kind) {
            1 -> {
                val value = ((progress as Animatable<*, *>).value as Number).toFloat()
                scope.drawCircle(Color(color.toULong()).copy(alpha = value.coerceIn(0f, 1f)))
            }
            else -> throw UnsupportedOperationException("kind $kind")
        }
        return Unit
    }
}
