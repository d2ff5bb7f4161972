package v0

import androidx.compose.ui.geometry.Offset

// androidx.compose.ui.geometry.Offset, boxed, under the name the shrunk code uses: `a` is the packed
// value; the statics hand on to Offset's equals, plus and toString.
class b_2(@JvmField val a: Long) {
    companion object {
        @JvmStatic fun b(first: Long, second: Long): Boolean = Offset(first) == Offset(second)
        @JvmStatic fun g(first: Long, second: Long): Long = (Offset(first) + Offset(second)).packedValue
        @JvmStatic fun i(offset: Long): String = Offset(offset).toString()
    }

    override fun equals(other: Any?) = other is b_2 && other.a == a
    override fun hashCode() = a.hashCode()
    override fun toString() = Offset(a).toString()
}
