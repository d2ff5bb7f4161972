package l1

import androidx.compose.ui.unit.IntOffset

// androidx.compose.ui.unit.IntOffset, boxed, under the name the shrunk code uses: `a` is the packed value.
class j_2(@JvmField val a: Long) {
    override fun equals(other: Any?) = other is j_2 && other.a == a
    override fun hashCode() = a.hashCode()
    override fun toString() = IntOffset(a).toString()
}
