package E

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.dp

// androidx.compose.foundation.layout's Arrangement under the names the shrunk code uses: j_2 is the
// Arrangement object (its fields in their order: a Start, b End, c Top, d Bottom, e Center, ...),
// c_2 a horizontal, e_2 a vertical and h_2 a spaced arrangement; each value is the real one.
object j_2 {
    @JvmField val a: c_2 = WrappedHorizontal(Arrangement.Start)
    @JvmField val b: c_2 = WrappedHorizontal(Arrangement.End)
    @JvmField val c: e_2 = WrappedVertical(Arrangement.Top)
    @JvmField val d: e_2 = WrappedVertical(Arrangement.Bottom)

    /** Arrangement.spacedBy. */
    @JvmStatic fun g(space: Float): h_2 = WrappedSpaced(Arrangement.spacedBy(space.dp))
}

class WrappedHorizontal(val arrangement: Arrangement.Horizontal) : c_2, Arrangement.Horizontal by arrangement
class WrappedVertical(val arrangement: Arrangement.Vertical) : e_2, Arrangement.Vertical by arrangement
class WrappedSpaced(val arrangement: Arrangement.HorizontalOrVertical) : h_2, Arrangement.HorizontalOrVertical by arrangement

// The measure policies the code gets from Column, Row and Box, under the alias types it names.
class WrappedColumnPolicy(val policy: MeasurePolicy) : y_2, MeasurePolicy by policy
class WrappedRowPolicy(val policy: MeasurePolicy) : X_2, MeasurePolicy by policy
class WrappedBoxPolicy(val policy: MeasurePolicy) : M0.N_2, MeasurePolicy by policy

// androidx.compose.foundation.layout.PaddingValues under the name the shrunk code uses; the four
// sides are the real PaddingValues(start, top, end, bottom).
class Q_2(val values: PaddingValues) : layout.PaddingSpec, PaddingValues by values {
    constructor(start: Float, top: Float, end: Float, bottom: Float) : this(PaddingValues(start.dp, top.dp, end.dp, bottom.dp))
}
