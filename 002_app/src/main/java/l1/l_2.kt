@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package l1

import androidx.compose.ui.unit.IntSize

// androidx.compose.ui.unit.IntSize, boxed, under the name the shrunk code uses: `a` is the packed
// value; a() hands on to IntSize's equals.
open class l_2(@JvmField val a: Long) {
    companion object {
        @JvmStatic fun a(first: Long, second: Long): Boolean = IntSize(first) == IntSize(second)
    }

    override fun equals(other: Any?) = other is l_2 && other.a == a
    override fun hashCode() = a.hashCode()
    override fun toString() = IntSize(a).toString()
}
