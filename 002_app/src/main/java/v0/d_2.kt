package v0

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect

// androidx.compose.ui.geometry.RoundRect under the name the shrunk code uses: a, b, c, d are left,
// top, right and bottom, e, f, g, h the top-left, top-right, bottom-right and bottom-left radii.
class d_2(
    @JvmField val a: Float, @JvmField val b: Float, @JvmField val c: Float, @JvmField val d: Float,
    @JvmField val e: Long, @JvmField val f: Long, @JvmField val g: Long, @JvmField val h: Long,
) {
    /** RoundRect.height. */
    fun a(): Float = roundRect().height

    /** RoundRect.width. */
    fun b(): Float = roundRect().width

    fun roundRect(): RoundRect = RoundRect(a, b, c, d, CornerRadius(e), CornerRadius(f), CornerRadius(g), CornerRadius(h))

    override fun equals(other: Any?) = other is d_2 && other.roundRect() == roundRect()
    override fun hashCode() = roundRect().hashCode()
    override fun toString() = roundRect().toString()
}
