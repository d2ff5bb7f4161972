/*
 * A second set of named wrappers for foundation-layout's arrangements and the Column, Row and Box
 * measure policies, plus a Box that takes only a modifier. Each Wrapped class delegates every
 * member to the library value it holds, so only the type seen from Java changes. These types share
 * simple names with those in package layout but are distinct types and cannot be swapped for them.
 */
package layouts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.dp

// androidx.compose.foundation.layout's Arrangement, the Column, Row and Box measure policies (through
// E.w_2, E.V_2, E.p_2) and Box under the readable names of package layouts that the shrunk code uses.
interface VerticalArrangement : Arrangement.Vertical
interface Spacing : Arrangement.HorizontalOrVertical, VerticalArrangement

class WrappedVertical(val arrangement: Arrangement.Vertical) : VerticalArrangement, Arrangement.Vertical by arrangement
/**
 * E.h_2 lets a spacedBy result stand where that type is expected, while Spacing keeps it usable as
 * a vertical arrangement.
 */
class WrappedSpaced(val arrangement: Arrangement.HorizontalOrVertical) : Spacing, E.h_2, Arrangement.HorizontalOrVertical by arrangement

/** Arrangement: start, a Column's default Top; spacedBy. */
object Arrangements {
    /**
     * Despite the name, `start` holds Arrangement.Top, a vertical arrangement that packs children
     * at the top of a column.
     */
    @JvmField val start: VerticalArrangement = WrappedVertical(Arrangement.Top)

    /**
     * space is in dp: spacedBy(4f) leaves 4.dp between children.
     */
    @JvmStatic fun spacedBy(space: Float): Spacing = WrappedSpaced(Arrangement.spacedBy(space.dp))
}

interface ColumnPolicy : MeasurePolicy
interface RowPolicy : MeasurePolicy

class WrappedColumnPolicy(val policy: MeasurePolicy) : ColumnPolicy, MeasurePolicy by policy
class WrappedRowPolicy(val policy: MeasurePolicy) : RowPolicy, MeasurePolicy by policy
class WrappedBoxPolicy(val policy: MeasurePolicy) : measure.MeasurePolicy, MeasurePolicy by policy

/** ColumnKt.columnMeasurePolicy. */
object Columns {
    @JvmStatic fun measurePolicy(vertical: Arrangement.Vertical, horizontal: Alignment.Horizontal, composer: Composer, changed: Int): ColumnPolicy =
        WrappedColumnPolicy(E.w_2.a(vertical, horizontal, composer, changed))
}

/** RowKt.rowMeasurePolicy. */
object Rows {
    @JvmStatic fun measurePolicy(horizontal: Arrangement.Horizontal, vertical: Alignment.Vertical, composer: Composer, changed: Int): RowPolicy =
        WrappedRowPolicy(E.V_2.a(horizontal, vertical, composer, changed))
}

/** The Box measure policy, and Box with a modifier only. */
object Boxes {
    @JvmStatic fun measurePolicy(alignment: Alignment, propagateMinConstraints: Boolean): measure.MeasurePolicy =
        WrappedBoxPolicy(E.p_2.d(alignment, propagateMinConstraints))

    @JvmStatic fun box(modifier: Modifier, composer: Composer, changed: Int) {
        // Box(modifier) is wrapped in a composable lambda and cast to its compiled two-argument
        // form (composer, changed), so this plain function can invoke it with the caller's
        // composer; 1 is passed as the changed value.
        val body: @Composable () -> Unit = { Box(modifier) }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 1)
    }
}
