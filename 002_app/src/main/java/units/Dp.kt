// androidx.compose.ui.unit.Dp's equality under the name the shrunk code uses (the Dp as its Float)
package units

object Dp {
    @JvmStatic
    fun isEqual(first: Float, second: Float): Boolean = androidx.compose.ui.unit.Dp(first) == androidx.compose.ui.unit.Dp(second)
}
