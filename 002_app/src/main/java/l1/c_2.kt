package l1

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

// androidx.compose.ui.unit.Density under the name the shrunk code uses: A() is Dp.toPx, b() the
// density; the library makes the Density, the code hands it in.
object c_2 {
    @JvmStatic fun A(density: Density, dp: Float): Float = with(density) { Dp(dp).toPx() }
    @JvmStatic fun b(density: Density): Float = density.density
}
