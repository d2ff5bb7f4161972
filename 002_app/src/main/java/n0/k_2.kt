// androidx.compose.ui.graphics.drawscope.DrawTransform under the name the shrunk code uses (s = translate,
// r = scale about a pivot, o = rotate about a pivot)
package n0

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawTransform

typealias k_2 = DrawTransform

fun k_2.s(left: Float, top: Float) = translate(left, top)

fun k_2.r(scaleX: Float, scaleY: Float, pivot: Long) = scale(scaleX, scaleY, Offset(pivot))

fun k_2.o(degrees: Float, pivot: Long) = rotate(degrees, Offset(pivot))
