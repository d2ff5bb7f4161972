package l1

import androidx.compose.ui.unit.Dp

// androidx.compose.ui.unit.Dp, boxed, under the name the shrunk code uses: `e` is the value; a()
// hands on to Dp's equals.
class f_2(@JvmField val e: Float) {
    companion object {
        @JvmStatic fun a(first: Float, second: Float): Boolean = Dp(first) == Dp(second)
    }

    override fun equals(other: Any?) = other is f_2 && Dp(other.e) == Dp(e)
    override fun hashCode() = e.hashCode()
    override fun toString() = Dp(e).toString()
}
