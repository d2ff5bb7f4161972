/*
 * Wraps foundation-layout arrangements, the Column, Row and Box measure policies, and the row
 * weight modifier in marker interfaces, so Java callers receive values typed by this package's
 * names. Each Wrapped class delegates every member to the library object it holds, which means
 * wrapping changes only the type, not layout. The factory objects call the library or the E
 * helpers and wrap the result. The column and box factories each appear under two names and return
 * the same kind of wrapper.
 */
package layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.dp
import p0.p_2

// androidx.compose.foundation.layout's Arrangement, PaddingValues, the Column, Row and Box measure
// policies (through E.w_2, E.V_2, E.p_2) and RowScope.weight (through E.Y_2) under the readable
// names of package layout that the shrunk code uses.
interface HorizontalArrangement : Arrangement.Horizontal
interface VerticalArrangement : Arrangement.Vertical
interface SpacedArrangement : Arrangement.HorizontalOrVertical, HorizontalArrangement, VerticalArrangement
interface PaddingSpec : PaddingValues

/**
 * Delegation by `arrangement` forwards arrange and spacing to the library value unchanged.
 */
class WrappedHorizontal(val arrangement: Arrangement.Horizontal) : HorizontalArrangement, Arrangement.Horizontal by arrangement
class WrappedVertical(val arrangement: Arrangement.Vertical) : VerticalArrangement, Arrangement.Vertical by arrangement
/**
 * Also implements E.h_2, so a spaced arrangement can stand where that type is expected, on either
 * axis.
 */
class WrappedSpaced(val arrangement: Arrangement.HorizontalOrVertical) : SpacedArrangement, E.h_2, Arrangement.HorizontalOrVertical by arrangement

/** Arrangement: START; TOP and top; spacedBy. */
object Arrangements {
    @JvmField val START: HorizontalArrangement = WrappedHorizontal(Arrangement.Start)
    @JvmField val TOP: VerticalArrangement = WrappedVertical(Arrangement.Top)
    /**
     * TOP and top are separate wrapper instances around the same Arrangement.Top. They lay out
     * identically but are not the same object.
     */
    @JvmField val top: VerticalArrangement = WrappedVertical(Arrangement.Top)

    /**
     * space is read as dp, so spacedBy(8f) puts 8.dp between children in a row or a column.
     */
    @JvmStatic fun spacedBy(space: Float): SpacedArrangement = WrappedSpaced(Arrangement.spacedBy(space.dp))
}

interface ColumnPolicy : MeasurePolicy
interface ColumnMeasurePolicy : MeasurePolicy
interface RowMeasurePolicy : MeasurePolicy

/**
 * One wrapper class satisfies both column interfaces, so columnPolicy and column give
 * interchangeable values.
 */
class WrappedColumnPolicy(val policy: MeasurePolicy) : ColumnPolicy, ColumnMeasurePolicy, MeasurePolicy by policy
class WrappedRowPolicy(val policy: MeasurePolicy) : RowMeasurePolicy, MeasurePolicy by policy
class WrappedBoxPolicy(val policy: MeasurePolicy) : measure.MeasurePolicy, MeasurePolicy by policy

/** ColumnKt.columnMeasurePolicy under two names. */
object ColumnPolicies {
    /**
     * Takes the current composer and changed mask and passes them straight to E.w_2.a, so it is
     * called from within composition.
     */
    @JvmStatic fun columnPolicy(vertical: Arrangement.Vertical, horizontal: Alignment.Horizontal, composer: Composer, changed: Int): ColumnPolicy =
        WrappedColumnPolicy(E.w_2.a(vertical, horizontal, composer, changed))

    @JvmStatic fun column(vertical: Arrangement.Vertical, horizontal: Alignment.Horizontal, composer: Composer, changed: Int): ColumnMeasurePolicy =
        WrappedColumnPolicy(E.w_2.a(vertical, horizontal, composer, changed))
}

/** RowKt.rowMeasurePolicy. */
object RowPolicies {
    @JvmStatic fun row(horizontal: Arrangement.Horizontal, vertical: Alignment.Vertical, composer: Composer, changed: Int): RowMeasurePolicy =
        WrappedRowPolicy(E.V_2.a(horizontal, vertical, composer, changed))
}

/** The Box measure policy. */
object BoxPolicies {
    /**
     * Needs no composer: the policy is built from alignment and propagateMinConstraints alone.
     */
    @JvmStatic fun box(alignment: Alignment, propagateMinConstraints: Boolean): measure.MeasurePolicy =
        WrappedBoxPolicy(E.p_2.d(alignment, propagateMinConstraints))
}

object BoxLayouts {
    /**
     * Gives the same result as BoxPolicies.box under a second name.
     */
    @JvmStatic fun measurePolicy(alignment: Alignment, propagateMinConstraints: Boolean): measure.MeasurePolicy =
        WrappedBoxPolicy(E.p_2.d(alignment, propagateMinConstraints))
}

/** RowScope.weight(1f) on the empty modifier. */
object RowWeights {
    @JvmStatic fun equal(): p_2 = E.Y_2.a()
}
