package geometry

import androidx.compose.ui.geometry.Rect

// androidx.compose.ui.geometry.Rect, boxed, under a readable name the shrunk code uses: its edges,
// Rect.Zero, center and overlaps hand on to the real Rect's.
class Bounds(@JvmField val left: Float, @JvmField val top: Float, @JvmField val right: Float, @JvmField val bottom: Float) {
    constructor(rect: Rect) : this(rect.left, rect.top, rect.right, rect.bottom)

    private fun rect() = Rect(left, top, right, bottom)

    fun center(): Long = rect().center.packedValue

    fun overlaps(other: Bounds): Boolean = rect().overlaps(other.rect())

    override fun equals(other: Any?) = other is Bounds && other.rect() == rect()
    override fun hashCode() = rect().hashCode()
    override fun toString() = rect().toString()

    companion object {
        @JvmField val zero = Bounds(Rect.Zero)
    }
}
