// androidx.compose.ui.unit.Density under the name the shrunk code uses: toPx takes the Dp as its Float
package units

interface Density : androidx.compose.ui.unit.Density {
    fun toPx(dp: Float): Float = androidx.compose.ui.unit.Dp(dp).toPx()
}
