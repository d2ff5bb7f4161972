package w0

import androidx.compose.ui.graphics.Color

// androidx.compose.ui.graphics.Color, boxed, under the name the shrunk code uses: `a` is the
// color's value; the companion's colors and functions hand on to Color's.
class r(@JvmField val a: Long) {
    companion object {
        @JvmField val b: Long = Color.Black.value.toLong()
        @JvmField val c: Long = Color.Unspecified.value.toLong()
        @JvmField val d: Long = Color.Black.value.toLong()
        @JvmField val g: Long = Color.Transparent.value.toLong()

        /** Color.copy(alpha). */
        @JvmStatic fun b(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()

        /** Color.alpha. */
        @JvmStatic fun d(color: Long): Float = Color(color.toULong()).alpha
    }

    override fun equals(other: Any?) = other is r && other.a == a
    override fun hashCode() = a.hashCode()
}
