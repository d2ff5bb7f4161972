package v0

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect

// androidx.compose.ui.geometry.Rect under the name the shrunk code uses: a, b, c, d are left, top,
// right and bottom; h() hands on to Rect.translate.
class c_2(@JvmField val a: Float, @JvmField val b: Float, @JvmField val c: Float, @JvmField val d: Float) {
    constructor(rect: Rect) : this(rect.left, rect.top, rect.right, rect.bottom)

    fun rect(): Rect = Rect(a, b, c, d)

    fun h(offset: Long): c_2 = c_2(rect().translate(Offset(offset)))

    override fun equals(other: Any?) = other is c_2 && other.rect() == rect()
    override fun hashCode() = rect().hashCode()
    override fun toString() = rect().toString()
}
