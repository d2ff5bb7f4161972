@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package w0

import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation

// androidx.compose.ui.graphics.AndroidPath under the name the shrunk code uses: `a` is the Android
// path, c() lineTo, d() op, e() reset, the static a() addRoundRect. The library draws only its own
// AndroidPath, so the layer hands it the real one (real()).
class h_2(val path: AndroidPath = AndroidPath()) : Path by path, graphics.Path2 {
    @JvmField val a: android.graphics.Path = path.internalPath

    /** AndroidPath's rect, which its addRect fills before it adds it. */
    @JvmField var b: android.graphics.RectF? = null

    fun c(x: Float, y: Float) = path.lineTo(x, y)

    fun d(first: Path, second: Path, operation: Int): Boolean = path.op(real(first), real(second), PathOperation(operation))

    fun e() = path.reset()

    companion object {
        /** Path.addRoundRect(roundRect), the round rect the library's or the code's (v0.d_2). */
        @JvmStatic fun a(path: h_2, roundRect: Any) =
            path.path.addRoundRect(if (roundRect is v0.d_2) roundRect.roundRect() else roundRect as RoundRect)

        internal fun real(path: Path): Path = if (path is h_2) path.path else path
    }
}
