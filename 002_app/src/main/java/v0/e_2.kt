package v0

import androidx.compose.ui.geometry.Size

// androidx.compose.ui.geometry.Size, boxed, under the name the shrunk code uses: `a` is the packed
// value; c() hands on to Size.minDimension.
class e_2(@JvmField val a: Long) {
    companion object {
        @JvmStatic fun c(size: Long): Float = Size(size).minDimension
    }

    override fun equals(other: Any?) = other is e_2 && other.a == a
    override fun hashCode() = a.hashCode()
    override fun toString() = Size(a).toString()
}
