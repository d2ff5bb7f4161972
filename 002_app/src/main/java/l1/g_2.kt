package l1

import androidx.compose.ui.unit.DpOffset

// androidx.compose.ui.unit.DpOffset, boxed, under the name the shrunk code uses: `a` is the packed value.
class g_2(@JvmField val a: Long) {
    override fun equals(other: Any?) = other is g_2 && other.a == a
    override fun hashCode() = a.hashCode()
    override fun toString() = DpOffset(a).toString()
}
