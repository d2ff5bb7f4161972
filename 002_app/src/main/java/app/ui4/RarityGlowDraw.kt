package app.ui4

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Drawn behind an item card: for the glowing rarities a soft glow of the rarity's tint (a packed
 * colour) from the card's top, fading out by its middle; nothing for the rest.
 */
class RarityGlowDraw(@JvmField val glowing: Boolean, @JvmField val tint: Long) : P2.c_2 {
    override fun h(p1: Any?): Any? {
        val scope = p1 as DrawScope
        if (glowing) {
            val glow = Color(tint.toULong())
            scope.drawRect(Brush.verticalGradient(listOf(glow.copy(alpha = 0.28f), Color.Transparent), 0f, scope.size.height / 2))
        }
        return Unit
    }
}
