// androidx.compose.ui.graphics' Outline kinds, ColorFilter, Canvas and Path bounds under the names the shrunk
// code uses: B_2 = Outline.Generic (e = path), D_2 = Outline.Rounded (e = roundRect, as the code's box v0.d_2),
// C_2 = Outline.Rectangle, k_2 = ColorFilter (k_2(blendMode, color) = ColorFilter.tint), a Canvas' o() = save and
// j() = restore, a Path's b() = getBounds, a Rect's a, b, c, d = left, top, right, bottom
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package w0

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path

typealias B_2 = Outline.Generic
typealias D_2 = Outline.Rounded
typealias C_2 = Outline.Rectangle
typealias k_2 = ColorFilter

fun k_2(blendMode: Int, color: Long): ColorFilter = ColorFilter.tint(Color(color.toULong()), BlendMode(blendMode))

val Outline.Generic.e: Path
    get() = path

val Outline.Rounded.e: v0.d_2
    get() = with(roundRect) {
        v0.d_2(left, top, right, bottom, topLeftCornerRadius.packedValue, topRightCornerRadius.packedValue,
            bottomRightCornerRadius.packedValue, bottomLeftCornerRadius.packedValue)
    }

fun Canvas.o() = save()

fun Canvas.j() = restore()

fun Path.b(): Rect = getBounds()

val Rect.a: Float
    get() = left

val Rect.b: Float
    get() = top

val Rect.c: Float
    get() = right

val Rect.d: Float
    get() = bottom
