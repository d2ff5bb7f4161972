@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package Z0

import androidx.compose.ui.text.TextRange

// androidx.compose.ui.text.TextRange, boxed, under the name the shrunk code uses: `a` is the packed
// value; the statics hand on to TextRange's equals, collapsed, end, max and min.
class M_2(@JvmField val a: Long) {
    companion object {
        @JvmStatic fun b(first: Long, second: Long): Boolean = TextRange(first) == TextRange(second)
        @JvmStatic fun c(range: Long): Boolean = TextRange(range).collapsed
        @JvmStatic fun d(range: Long): Int = TextRange(range).end
        @JvmStatic fun e(range: Long): Int = TextRange(range).max
        @JvmStatic fun f(range: Long): Int = TextRange(range).min
    }

    override fun equals(other: Any?) = other is M_2 && other.a == a
    override fun hashCode() = a.hashCode()
    override fun toString() = TextRange(a).toString()
}
