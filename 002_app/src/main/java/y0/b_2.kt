@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// androidx.compose.ui.graphics.drawscope.CanvasDrawScope under the name the shrunk code uses (e = drawParams,
// f = drawContext, c() its size, Z() its center), with its DrawParams (a = density, b = layoutDirection,
// c = canvas, d = size), its DrawContext (f = transform, l() canvas, w() size, L() sets the size), Stroke
// (h_2, the mask's bits 1 to 4 taking the library's defaults), DrawStyle (e_2) and Fill (g_2.a)
package y0

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.DrawTransform
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

typealias b_2 = CanvasDrawScope

typealias e_2 = DrawStyle

object g_2 {
    @JvmField val a: DrawStyle = Fill
}

fun h_2(width: Float, miter: Float, cap: Int, join: Int, mask: Int): Stroke =
    Stroke(
        if (mask and 1 != 0) Stroke.HairlineWidth else width,
        if (mask and 2 != 0) Stroke.DefaultMiter else miter,
        if (mask and 4 != 0) Stroke.DefaultCap else with(StrokeCap) { listOf(Butt, Round, Square) }.first { it.value == cap },
        if (mask and 8 != 0) Stroke.DefaultJoin else with(StrokeJoin) { listOf(Miter, Round, Bevel) }.first { it.value == join },
    )

internal val b_2.e: CanvasDrawScope.DrawParams
    get() = drawParams

val b_2.f: DrawContext
    get() = drawContext

fun b_2.c(): Long = size.packedValue

fun b_2.Z(): Long = center.packedValue

internal var CanvasDrawScope.DrawParams.a: Density
    get() = density
    set(value) {
        density = value
    }

internal var CanvasDrawScope.DrawParams.b: LayoutDirection
    get() = layoutDirection
    set(value) {
        layoutDirection = value
    }

internal var CanvasDrawScope.DrawParams.c: Canvas
    get() = canvas
    set(value) {
        canvas = value
    }

internal var CanvasDrawScope.DrawParams.d: Long
    get() = size.packedValue
    set(value) {
        size = Size(value)
    }

val DrawContext.f: DrawTransform
    get() = transform

fun DrawContext.l(): Canvas = canvas

fun DrawContext.w(): Long = size.packedValue

fun DrawContext.L(size: Long) {
    this.size = Size(size)
}
