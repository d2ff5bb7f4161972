@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package H

import androidx.compose.foundation.lazy.grid.GridItemSpan

// androidx.compose.foundation.lazy.grid.GridItemSpan, boxed, under the name the shrunk code uses: `a` is the
// packed value; span() is the real GridItemSpan, made where a span lambda's result is handed to the grid.
class b_2(@JvmField val a: Long) {
    fun span(): GridItemSpan = GridItemSpan(a)

    override fun equals(other: Any?) = other is b_2 && other.a == a
    override fun hashCode() = a.hashCode()
    override fun toString() = span().toString()
}
