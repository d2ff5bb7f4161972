/*
 * Wraps Compose Arrangement values and Column and Row measure policies in small classes that also
 * carry the app's own interfaces. Each wrapper forwards every call to the object it holds through
 * Kotlin's `by` delegation, so its behaviour is exactly that of the wrapped value. Arrangements
 * hands out wrapped Top, Start and spacedBy values. The layout objects wrap whatever policy the
 * call on E.w_2 or E.V_2 returns.
 */
package app.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.dp

// androidx.compose.foundation.layout's Arrangement and the Column and Row measure policies (through
// E.w_2 and E.V_2) under the readable names of package app.layout that the shrunk code uses.
interface ArrangementSpec : Arrangement.Vertical
interface SpacedArrangement : Arrangement.HorizontalOrVertical, ArrangementSpec

/**
 * Each wrapper adds its interfaces without overriding anything, so arranging and spacing come
 * entirely from the held arrangement.
 */
class WrappedHorizontal(val arrangement: Arrangement.Horizontal) : E.c_2, Arrangement.Horizontal by arrangement
class WrappedVertical(val arrangement: Arrangement.Vertical) : ArrangementSpec, E.e_2, Arrangement.Vertical by arrangement
class WrappedSpaced(val arrangement: Arrangement.HorizontalOrVertical) : SpacedArrangement, E.h_2, Arrangement.HorizontalOrVertical by arrangement

/** Arrangement: DEFAULT, a Column's default Top; TOP; START; spacedBy. */
object Arrangements {
    /**
     * DEFAULT and TOP are two separate wrapper objects around the same Arrangement.Top. They
     * arrange alike, but they are not the same reference.
     */
    @JvmField val DEFAULT: ArrangementSpec = WrappedVertical(Arrangement.Top)
    @JvmField val TOP: ArrangementSpec = WrappedVertical(Arrangement.Top)
    @JvmField val START: E.c_2 = WrappedHorizontal(Arrangement.Start)

    /**
     * The float is read as dp. For example, spacedBy(8f) puts an 8.dp gap between children and
     * works both as a horizontal and as a vertical arrangement.
     */
    @JvmStatic fun spacedBy(space: Float): SpacedArrangement = WrappedSpaced(Arrangement.spacedBy(space.dp))
}

interface ColumnMeasurePolicy : MeasurePolicy
interface RowMeasurePolicy : MeasurePolicy

class WrappedColumnPolicy(val policy: MeasurePolicy) : ColumnMeasurePolicy, MeasurePolicy by policy
class WrappedRowPolicy(val policy: MeasurePolicy) : RowMeasurePolicy, MeasurePolicy by policy

/** ColumnKt.columnMeasurePolicy. */
object ColumnLayout {
    /**
     * Every call builds a new wrapper around the policy that was returned, so two calls never give
     * the same object.
     */
    @JvmStatic fun measurePolicy(vertical: Arrangement.Vertical, horizontal: Alignment.Horizontal, composer: Composer, changed: Int): ColumnMeasurePolicy =
        WrappedColumnPolicy(E.w_2.a(vertical, horizontal, composer, changed))
}

/**
 * ColumnLayouts.measurePolicy builds exactly what ColumnLayout.measurePolicy does, and RowLayouts
 * mirrors RowLayout in the same way.
 */
object ColumnLayouts {
    @JvmStatic fun measurePolicy(vertical: Arrangement.Vertical, horizontal: Alignment.Horizontal, composer: Composer, changed: Int): ColumnMeasurePolicy =
        WrappedColumnPolicy(E.w_2.a(vertical, horizontal, composer, changed))
}

/** RowKt.rowMeasurePolicy. */
object RowLayout {
    @JvmStatic fun measurePolicy(horizontal: Arrangement.Horizontal, vertical: Alignment.Vertical, composer: Composer, changed: Int): RowMeasurePolicy =
        WrappedRowPolicy(E.V_2.a(horizontal, vertical, composer, changed))
}

object RowLayouts {
    @JvmStatic fun measurePolicy(horizontal: Arrangement.Horizontal, vertical: Alignment.Vertical, composer: Composer, changed: Int): RowMeasurePolicy =
        WrappedRowPolicy(E.V_2.a(horizontal, vertical, composer, changed))
}
