@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.foundation.layout

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

// androidx.compose.foundation.layout's BoxWithConstraintsScopeImpl under the name the shrunk code uses:
// `a` the density (u0 its Int.toDp in dp), `b` the packed constraints, b() maxWidth in dp; the box
// scope hands on to BoxScopeInstance.
class c_2(density: Density, @JvmField val b: Long) : BoxWithConstraintsScope, BoxScope by BoxScopeInstance {
    @JvmField val a: ScopeDensity = ScopeDensity(density)

    override val constraints: Constraints get() = Constraints(b)
    override val minWidth: Dp get() = with(a) { constraints.minWidth.toDp() }
    override val maxWidth: Dp
        get() = with(a) { if (constraints.hasBoundedWidth) constraints.maxWidth.toDp() else Dp.Infinity }
    override val minHeight: Dp get() = with(a) { constraints.minHeight.toDp() }
    override val maxHeight: Dp
        get() = with(a) { if (constraints.hasBoundedHeight) constraints.maxHeight.toDp() else Dp.Infinity }

    fun b(): Float = maxWidth.value

    /** The scope's Density, with Int.toDp as u0 (dp as a float). */
    class ScopeDensity(density: Density) : Density by density {
        fun u0(px: Int): Float = px.toDp().value
    }
}
