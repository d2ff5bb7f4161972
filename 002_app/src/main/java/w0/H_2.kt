// androidx.compose.ui.graphics.GraphicsLayerScope under the name the shrunk code uses (a = alpha, q = translationY)
package w0

import androidx.compose.ui.graphics.GraphicsLayerScope

typealias H_2 = GraphicsLayerScope

fun H_2.a(value: Float) {
    alpha = value
}

fun H_2.q(value: Float) {
    translationY = value
}
