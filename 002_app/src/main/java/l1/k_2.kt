package l1

import androidx.compose.ui.unit.IntRect

// androidx.compose.ui.unit.IntRect, boxed, under the name the shrunk code uses: a, b, c, d are left,
// top, right and bottom.
class k_2(@JvmField val a: Int, @JvmField val b: Int, @JvmField val c: Int, @JvmField val d: Int) {
    override fun equals(other: Any?) = other is k_2 && other.a == a && other.b == b && other.c == c && other.d == d
    override fun hashCode() = IntRect(a, b, c, d).hashCode()
    override fun toString() = IntRect(a, b, c, d).toString()
}
