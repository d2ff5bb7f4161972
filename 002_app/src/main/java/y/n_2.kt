// androidx.compose.foundation.BorderModifierNode under the name the shrunk code uses, as its draw-with-cache
// lambda reads it (u = its border cache, v = width, w = brush, x = shape); the library keeps the cache private
// and makes the lambda itself, so this names the members read. A Shape's a() is createOutline.
package y

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

interface n_2 {
    var u: k_2?
    val v: Float
    val w: Brush
    val x: Shape
}

fun Shape.a(size: Long, layoutDirection: LayoutDirection, density: Density): Outline =
    createOutline(Size(size), layoutDirection, density)
