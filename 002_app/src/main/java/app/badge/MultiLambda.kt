/*
 * A one-argument function object whose behaviour is chosen by kind. Payload and argument are cast
 * to the types that case expects, so a mismatch throws ClassCastException. The cases draw two
 * image tiles, describe an edit command, update DeviceState in several ways, set layer values from
 * an animatable, record a read under a lock, and draw a border. The last cases keep a sticky found
 * flag and carry fractional scroll. Border drawing caches a path, bitmap and draw scope in
 * border.u, and the scroll case keeps its sub-pixel remainder in state.e, so both keep state
 * between calls.
 */
package app.badge

import A.A0_2
import I.Y_2
import O0.D0_2
import android.content.Context
import android.graphics.Path
import android.graphics.RectF
import android.net.Uri
import app.launcher.state.ListState
import app.settings.DeviceState
import app.settings.InputMode
import app.settings.QualityLevel
import app.settings.ThemeMode
import kotlin.math.ceil
import kotlin.math.min
import w.e0_2
import w.i0_2
import w.d
import w0.a
import w0.q
import e1.a
import e1.b
import e1.f
import m0.b
import n0.r
import n0.s
import t0.a
import t0.b
import t0.c
import t0.e
import w.b
import w.e
import w.f
import w0.b
import w0.c
import w0.d
import w0.e
import w0.j
import w0.o
import y.a
import y0.L
import y0.Z
import y0.a
import y0.b
import y0.c
import y0.d
import y0.e
import y0.f
import y0.l
import y0.w

class MultiLambda : (Any?) -> Any? {
    @JvmField
    val payload: Any?

    @JvmField
    val kind: Int

    /**
     * Stores current as payload and fixes kind to 1, the edit-command description case.
     */
    constructor(current: e1.g_2, processor: e1.h_2) {
        payload = current
        kind = 1
    }

    constructor(payload: Any?, kind: Int) {
        this.payload = payload
        this.kind = kind
    }

    /**
     * Kinds 0 to 13 have their own branches, and any other value runs the scroll branch at the
     * end.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val image = payload as w0.f_2?
                val scope = arg as y0.d_2
                if (image != null) {
                    // unit scales the 8-pixel tile grid to the image: a 128-wide image gives unit
                    // 2, tile 16 and a second source offset of (80, 16).
                    val unit = image.a.width / 64
                    // Canvas size packed as two ints in one long
                    val canvasSize = (Float.fromBits((scope.c() shr 32).toInt()).toInt().toLong() shl 32) or
                            (Float.fromBits((scope.c() and 0xffffffffL).toInt()).toInt().toLong() and 0xffffffffL)
                    val tile = (unit * 8).toLong()
                    val tileLow = tile and 0xffffffffL
                    val tilePacked = (tile shl 32) or tileLow
                    // Draws the 8x8 tiles at (8, 8) and (40, 8), scaled to the whole canvas
                    y0.d_2.J(scope, image, tilePacked, tilePacked, 0L, canvasSize, 0.0f, null, 0, 488)
                    y0.d_2.J(scope, image, ((unit * 40).toLong() shl 32) or tileLow, tilePacked, 0L, canvasSize, 0.0f, null, 0, 488)
                }
                return Unit
            }
            1 -> {
                val current = payload as e1.g_2
                val command = arg as e1.g_2
                // The entry equal to current by reference is marked with " > ", and every other
                // entry gets three spaces, so the lines stay aligned.
                val prefix = if (current === command) " > " else "   "
                val sb = StringBuilder().append(prefix)
                val description: String = when (command) {
                    is e1.a_2 -> {
                        // Commit and composing commands report only the text length and cursor
                        // position, never the text itself.
                        val builder = StringBuilder("CommitTextCommand(text.length=")
                        builder.append(command.a.f.length)
                        builder.append(", newCursorPosition=")
                        G0.a_2.m(builder, command.b, ')')
                    }
                    is e1.v_2 -> {
                        val builder = StringBuilder("SetComposingTextCommand(text.length=")
                        builder.append(command.a.f.length)
                        builder.append(", newCursorPosition=")
                        G0.a_2.m(builder, command.b, ')')
                    }
                    is e1.u_2 -> command.toString()
                    is e1.e_2 -> command.toString()
                    is e1.f_2 -> command.toString()
                    is e1.w_2 -> command.toString()
                    is e1.j_2 -> "FinishComposingTextCommand()"
                    is e1.d_2 -> "DeleteAllCommand()"
                    else -> {
                        // A command with no simple name, such as an anonymous object, gets the
                        // fallback label.
                        val simpleName = command::class.simpleName
                        "Unknown EditCommand: " + (simpleName ?: "{anonymous EditCommand}")
                    }
                }
                return sb.append(description).toString()
            }
            2 -> {
                val list = payload as ListState
                val state = arg as DeviceState
                val saturation = list.count
                val quality = if (list.enabled) QualityLevel.LOW else QualityLevel.BALANCED
                val percent = list.index
                // percent 90 or more gives 90, 31 to 89 gives 60, and 30 or less gives 30; for
                // example 50 gives 60.
                var level = 90
                if (percent < 90) {
                    level = 30
                    if (percent > 30) {
                        level = 60
                    }
                }
                // The result is built from the list state, not from state's current values; the
                // renderer argument is an empty string.
                return state.copy(saturation, "", level, quality)
            }
            3 -> {
                val animatable = payload as w.c_2
                val layer = arg as w0.H_2
                layer.a((animatable.d() as Number).toFloat())
                // The second value falls as the animatable rises: 0.25 gives (1 - 0.25) * 24 = 18,
                // and 1 gives 0.
                layer.q((1.0f - (animatable.d() as Number).toFloat()) * 24.0f)
                return Unit
            }
            4 -> {
                val mode = payload as InputMode
                val state = arg as DeviceState
                return state.withInputMode(mode)
            }
            5 -> {
                val theme = payload as ThemeMode
                val state = arg as DeviceState
                // 262143 with bit 32 cleared is 262111, so exactly one mask bit differs; theme is
                // the only argument here that is not 0, null or false.
                return DeviceState.copy(state, 0, null, 0, null, theme, false, false, 0, 0, null, null, null, null, null, false, false, null, 262143 and 32.inv())
            }
            6 -> {
                val quality = payload as QualityLevel
                val state = arg as DeviceState
                // Only quality changes; memory, renderer and maxFps are passed back unchanged.
                return state.copy(state.memory, state.renderer, state.maxFps, quality)
            }
            7 -> {
                val context = payload as Context
                val path = arg as String
                // arg is appended as a path to a fixed base string, parsed as a Uri and handed,
                // with context, to the object built by Y_2(3).
                Y_2(3).a().p(context, Uri.parse("https://portal.example" + path))
                return Unit
            }
            8 -> {
                val check = (payload as m0.d_2).g
                // When g is null every argument is accepted.
                return if (check != null) check.b(arg) else true
            }
            9 -> {
                val observer = payload as n0.u_2
                // All reads under observer.g are recorded while holding that lock; observer.i and
                // its b must be non-null here, or the !! throws.
                synchronized(observer.g) {
                    val scopeMap = observer.i!!
                    val currentScope = scopeMap.b!!
                    val token = scopeMap.d
                    var reads = scopeMap.c
                    // The reads collection is created lazily and registered in scopeMap.f under
                    // currentScope once, then reused.
                    if (reads == null) {
                        reads = t.y_2()
                        scopeMap.c = reads
                        scopeMap.f.m(currentScope, reads)
                    }
                    scopeMap.c(arg, token, currentScope, reads)
                }
                return Unit
            }
            10 -> {
                @Suppress("UNCHECKED_CAST")
                val block = payload as (Any?, Any?) -> Any?
                val converter = w.d_2.j
                val frame = arg as w.i_2
                // The converter turns frame.f before it is passed as the second argument of block.
                block(frame.e.value, converter.b.h(frame.f))
                return Unit
            }
            11 -> {
                val state = payload as e0_2
                return I.s_2(state, 12)
            }
            12 -> {
                val border = payload as y.n_2
                val scope = arg as t0.d_2
                // width is in density-independent units; it is multiplied by scope.b() before use.
                val width = border.v
                val result: Any
                // A negative scaled width or a zero minDimension skips the border and draws the
                // i0_2(3) content instead.
                if (scope.b() * width >= 0.0f && v0.e_2.c(scope.e.c()) > 0.0f) {
                    val strokeWidthPx: Float
                    // A width that l1.f_2.a matches against 0 becomes a 1-pixel stroke; otherwise
                    // width 1.5 at scale 2 gives ceil(3.0) = 3 pixels.
                    if (l1.f_2.a(border.v, 0.0f)) {
                        strokeWidthPx = 1.0f
                    } else {
                        strokeWidthPx = ceil(scope.b() * border.v)
                    }
                    val minDimension = v0.e_2.c(scope.e.c())
                    val two = 2f
                    // The stroke is capped at half the smaller side: on a 100x40 size a 30-pixel
                    // stroke becomes ceil(40 / 2) = 20.
                    val strokeWidth = min(strokeWidthPx, ceil(minDimension / two))
                    val halfStroke = strokeWidth / two
                    // Offset (halfStroke, halfStroke) packed as two floats
                    val topLeft = (halfStroke.toRawBits().toLong() shl 32) or (halfStroke.toRawBits().toLong() and 0xffffffffL)
                    val insetWidth = Float.fromBits((scope.e.c() shr 32).toInt()) - strokeWidth
                    val insetHeight = Float.fromBits((scope.e.c() and 0xffffffffL).toInt()) - strokeWidth
                    // Width bits go to the high half and height bits to the low half, each reduced
                    // by one full stroke.
                    val insetSize = (insetHeight.toRawBits().toLong() and 0xffffffffL) or (insetWidth.toRawBits().toLong() shl 32)
                    val doubleStroke = strokeWidth * two
                    // When two strokes exceed minDimension, the border covers the whole shape and
                    // is filled instead of stroked.
                    val fillArea = doubleStroke > v0.e_2.c(scope.e.c())
                    val outline = border.x.a(scope.e.c(), scope.e.layoutDirection, scope)
                    when (outline) {
                        is w0.B_2 -> {
                            val brush = border.w
                            val outlinePath = outline.e
                            if (fillArea) {
                                result = scope.a(A.b_2(27, outline, brush))
                            } else {
                                val config: Int
                                val colorFilter: w0.k_2?
                                if (brush is w0.M_2) {
                                    val tint = w0.r.b(1.0f, brush.a)
                                    colorFilter = w0.k_2(5, tint)
                                    config = 1
                                } else {
                                    colorFilter = null
                                    config = 0
                                }
                                val bounds = outlinePath.b()
                                val top = bounds.b
                                val left = bounds.a
                                // border.u is created on first use and then shared by the
                                // generic-path and round-rect cases.
                                if (border.u == null) {
                                    border.u = y.k_2()
                                }
                                val cache = border.u!!
                                var borderPath = cache.d
                                if (borderPath == null) {
                                    borderPath = w0.j_2.a()
                                    cache.d = borderPath
                                }
                                // The cached path is reset before reuse, so shapes from the
                                // previous draw are discarded.
                                borderPath.e()
                                val rectLeft = bounds.a
                                val rectBottom = bounds.d
                                val rectRight = bounds.c
                                val rectTop = bounds.b
                                // NaN bounds are reported through w0.j_2.b before the rectangle is
                                // set.
                                if (rectLeft.isNaN() || rectTop.isNaN() || rectRight.isNaN() || rectBottom.isNaN()) {
                                    w0.j_2.b("Invalid rectangle, make sure no value is NaN")
                                }
                                if (borderPath.b == null) {
                                    borderPath.b = RectF()
                                }
                                val rect = borderPath.b!!
                                rect.set(rectLeft, rectTop, rectRight, rectBottom)
                                val androidPath = borderPath.a
                                val rectToAdd = borderPath.b!!
                                androidPath.addRect(rectToAdd, Path.Direction.CCW)
                                // borderPath becomes the bounds rectangle combined with
                                // outlinePath using operation 0.
                                borderPath.d(borderPath, outlinePath, 0)
                                val bitmapRef = Q2.u_2()
                                val bitmapWidth = ceil(bounds.c - left).toInt()
                                // Bitmap size packed as two ints
                                val bitmapSize = (ceil(bounds.d - top).toInt().toLong() and 0xffffffffL) or (bitmapWidth.toLong() shl 32)
                                val drawCache = border.u!!
                                var bitmap = drawCache.a
                                var canvas = drawCache.b
                                val currentConfig = if (bitmap != null) w0.x_2(bitmap.a()) else null
                                val configMatches: Boolean
                                // A cached bitmap whose config reads as 0 counts as matching any
                                // requested config; otherwise the configs must be equal.
                                if (currentConfig == null || currentConfig.a != 0) {
                                    val otherConfig = if (bitmap != null) w0.x_2(bitmap.a()) else null
                                    configMatches = otherConfig != null && config == otherConfig.a
                                } else {
                                    configMatches = true
                                }
                                var reusable = false
                                if (bitmap != null && canvas != null) {
                                    val drawWidth = bitmapWidth.toFloat()
                                    val androidBitmap = bitmap.a
                                    // Reused only when bitmapSize fits the cached bitmap and
                                    // the configs match. Otherwise a new bitmap of bitmapSize is
                                    // allocated and cached.
                                    if (!(drawWidth > androidBitmap.width.toFloat()) &&
                                        !((bitmapSize and 0xffffffffL).toInt().toFloat() > androidBitmap.height.toFloat()) &&
                                        configMatches
                                    ) {
                                        reusable = true
                                    }
                                }
                                if (!reusable) {
                                    // A new bitmap replaces the cached one, and a new canvas is
                                    // built from it; both are stored in drawCache for the next
                                    // draw.
                                    bitmap = w0.G_2.f((bitmapSize shr 32).toInt(), (bitmapSize and 0xffffffffL).toInt(), config)
                                    drawCache.a = bitmap
                                    canvas = w0.G_2.a(bitmap)
                                    drawCache.b = canvas
                                }
                                var drawScope = drawCache.c
                                if (drawScope == null) {
                                    drawScope = y0.b_2()
                                    drawCache.c = drawScope
                                }
                                val drawContext = drawScope.f
                                val drawParams = drawScope.e
                                val size = c4.k_2.X(bitmapSize)
                                val layoutDirection = scope.e.layoutDirection
                                // density, layout direction, canvas and size in drawParams are
                                // saved here and restored after drawing, so the shared draw scope
                                // keeps its earlier settings.
                                val previousDensity = drawParams.a
                                val previousLayoutDirection = drawParams.b
                                val previousCanvas = drawParams.c
                                val previousSize = drawParams.d
                                drawParams.a = scope
                                drawParams.b = layoutDirection
                                drawParams.c = canvas
                                drawParams.d = size
                                canvas.o()
                                // The bitmap is drawn over first with w0.r.b, so the new border is
                                // not mixed with what was drawn before.
                                y0.d_2.i(drawScope, w0.r.b, 0L, size, 0.0f, null, 58)
                                // Translating by (-left, -top) maps the outline bounds onto the
                                // bitmap origin.
                                val translateX = -left
                                val translateY = -top
                                (drawContext.f as n0.k_2).s(translateX, translateY)
                                try {
                                    // The outline is stroked at twice the stroke width because
                                    // only the half lying inside the shape stays visible.
                                    y0.d_2.F(drawScope, outline.e, brush, 0.0f, y0.h_2(doubleStroke, 0.0f, 0, 0, 30), 52)
                                    val drawWidth = Float.fromBits((drawScope.c() shr 32).toInt())
                                    val one = 1f
                                    // Scaling by (size + 1) / size around the centre widens
                                    // borderPath by about one pixel, so it covers the antialiased
                                    // outer edge of the stroke.
                                    val scaleX = (drawWidth + one) / Float.fromBits((drawScope.c() shr 32).toInt())
                                    val scaleY = (Float.fromBits((drawScope.c() and 0xffffffffL).toInt()) + one) /
                                            Float.fromBits((drawScope.c() and 0xffffffffL).toInt())
                                    val center = drawScope.Z()
                                    val savedSize = drawContext.w()
                                    drawContext.l().o()
                                    try {
                                        (drawContext.f as n0.k_2).r(scaleX, scaleY, center)
                                        y0.d_2.F(drawScope, borderPath, brush, 0.0f, null, 28)
                                    } finally {
                                        // The finally blocks undo the scale and then the
                                        // translation even if drawing throws.
                                        drawContext.l().j()
                                        drawContext.L(savedSize)
                                    }
                                } finally {
                                    (drawContext.f as n0.k_2).s(-translateX, -translateY)
                                }
                                canvas.j()
                                drawParams.a = previousDensity
                                drawParams.b = previousLayoutDirection
                                drawParams.c = previousCanvas
                                drawParams.d = previousSize
                                // The finished bitmap is prepared for drawing and passed by
                                // reference to Z0.n_2 together with bounds, size and the colour
                                // filter.
                                bitmap.a.prepareToDraw()
                                bitmapRef.element = bitmap
                                result = scope.a(Z0.n_2(bounds, bitmapRef, bitmapSize, colorFilter))
                            }
                        }
                        is w0.D_2 -> {
                            val brush = border.w
                            val roundRect = outline.e
                            // When c1.e_2.B accepts the round rect, it is drawn directly with its
                            // top-left corner radius and no path is built.
                            if (c1.e_2.B(roundRect)) {
                                val cornerRadius = roundRect.e
                                val stroke = y0.h_2(strokeWidth, 0.0f, 0, 0, 30)
                                result = scope.a(y.m_2(fillArea, brush, cornerRadius, halfStroke, strokeWidth, topLeft, insetSize, stroke))
                            } else {
                                if (border.u == null) {
                                    border.u = y.k_2()
                                }
                                val cache = border.u!!
                                var borderPath = cache.d
                                if (borderPath == null) {
                                    borderPath = w0.j_2.a()
                                    cache.d = borderPath
                                }
                                borderPath.e()
                                w0.h_2.a(borderPath, roundRect)
                                if (!fillArea) {
                                    val insetPath = w0.j_2.a()
                                    // The inner rect starts at (strokeWidth, strokeWidth), and K
                                    // shrinks each corner radius by the stroke, so the ring has an
                                    // even width.
                                    val right = roundRect.b() - strokeWidth
                                    val bottom = roundRect.a() - strokeWidth
                                    val topLeftRadius = c1.e_2.K(strokeWidth, roundRect.e)
                                    val topRightRadius = c1.e_2.K(strokeWidth, roundRect.f)
                                    val bottomLeftRadius = c1.e_2.K(strokeWidth, roundRect.h)
                                    val bottomRightRadius = c1.e_2.K(strokeWidth, roundRect.g)
                                    w0.h_2.a(
                                        insetPath,
                                        v0.d_2(strokeWidth, strokeWidth, right, bottom, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius)
                                    )
                                    // The inner round rect is combined with the outer one using
                                    // operation 0, leaving the ring that is filled as the border.
                                    borderPath.d(borderPath, insetPath, 0)
                                }
                                result = scope.a(A.b_2(26, borderPath, brush))
                            }
                        }
                        is w0.C_2 -> {
                            val brush = border.w
                            // A filled rectangle uses the full size at offset 0; a stroked one
                            // uses the half-stroke offset and the inset size.
                            val offset = if (fillArea) 0L else topLeft
                            val drawSize = if (fillArea) scope.e.c() else insetSize
                            val style: y0.e_2 = if (fillArea) y0.g_2.a else y0.h_2(strokeWidth, 0.0f, 0, 0, 30)
                            result = scope.a(y.l_2(brush, offset, drawSize, style))
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    result = scope.a(i0_2(3))
                }
                return result
            }
            13 -> {
                val found = payload as Q2.q_2
                val node = arg as D0_2
                val enabled: Boolean
                // Once found.element is true it stays true; until then, each node's s value
                // decides.
                if (!found.element) {
                    enabled = (node as A0_2).s
                } else {
                    enabled = true
                }
                found.element = enabled
                // The return is false from the first node where enabled is true.
                return !enabled
            }
            else -> {
                val state = payload as y.h0_2
                val delta = arg as Float
                val scrollValue = state.a
                // state.e carries the fractional part left over from the previous call.
                val target = scrollValue.h() + delta + state.e
                val clamped = G0.d_2.r(target, 0.0f, state.d.h().toFloat())
                // unchanged is false when clamping to [0, max] moved the target.
                val unchanged = target == clamped
                val consumed = clamped - scrollValue.h()
                val rounded = Math.round(consumed)
                scrollValue.i(scrollValue.h() + rounded)
                // Example: value 10, delta 2.7 and remainder 0.2 give target 12.9; 3 is applied,
                // the value becomes 13 and the remainder is -0.1.
                state.e = consumed - rounded
                // Inside the range the full delta counts as consumed; at an edge only the clamped
                // amount is returned.
                return if (!unchanged) consumed else delta
            }
        }
    }
}
