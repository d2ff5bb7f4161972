package app.main

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

// The profile header's draw-behind blocks, by kind: 28, the banner with no picture of its own, a
// soft light from its top-left corner over the gradient.
class DrawBlocks(private val kind: Int) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        scope.drawRect(
            Brush.radialGradient(
                listOf(Color.White.copy(alpha = 0.12f), Color.Transparent),
                center = Offset.Zero,
                radius = scope.size.maxDimension * 0.8f,
            )
        )
    }
}
