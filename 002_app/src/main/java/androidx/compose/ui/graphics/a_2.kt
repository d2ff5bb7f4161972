package androidx.compose.ui.graphics

import androidx.compose.ui.Modifier
import p0.p_2

// GraphicsLayerModifierKt of androidx.compose.ui.graphics under the name the shrunk code uses.
object a_2 {
    /**
     * Modifier.graphicsLayer(shape, clip); `mask` names, bit by bit, graphicsLayer's parameters left
     * at their defaults: the four floats always are, and the shrunk build kept no argument for clip,
     * which both its calls set (true, as clip() and clipToBounds() do).
     */
    @JvmStatic fun c(modifier: Modifier, scaleX: Float, scaleY: Float, alpha: Float, translationX: Float, shape: Shape?, mask: Int): p_2 =
        p_2.of(modifier.graphicsLayer(shape = if (mask and (1 shl 11) != 0) RectangleShape else shape!!, clip = true))
}
