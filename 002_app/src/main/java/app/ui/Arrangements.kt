/*
 * Wraps Compose's arrangements and measure policies in small classes that also implement the alias
 * types other code expects, so one real value can travel under any of those types. Each wrapper
 * delegates every interface call to the value it holds, and the factory objects build a new
 * wrapper on each call. Several objects offer the same factory under different names and declared
 * return types.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.dp
import p0.p_2

// androidx.compose.foundation.layout's Arrangement, Column, Row and Box measure policies and
// RowScope.weight under the readable names of package app.ui that the shrunk code uses; each value
// is the real one, handed on through the alias types.
interface HorizontalArrangement : Arrangement.Horizontal
interface VerticalArrangement : Arrangement.Vertical
interface ArrangementSpec : Arrangement.Horizontal
interface SpacingSpec : Arrangement.HorizontalOrVertical
/**
 * SpacedArrangement combines every arrangement alias, so a spacedBy result fits wherever a
 * horizontal, vertical or spacing alias is asked for.
 */
interface SpacedArrangement : Arrangement.HorizontalOrVertical, HorizontalArrangement, VerticalArrangement, ArrangementSpec, SpacingSpec

/**
 * Kotlin's by delegates only the interface's members, not equals or hashCode, so two wrappers of
 * Arrangement.Start compare unequal.
 */
class WrappedHorizontal(val arrangement: Arrangement.Horizontal) : HorizontalArrangement, ArrangementSpec, E.c_2, Arrangement.Horizontal by arrangement
class WrappedVertical(val arrangement: Arrangement.Vertical) : VerticalArrangement, Arrangement.Vertical by arrangement
class WrappedSpaced(val arrangement: Arrangement.HorizontalOrVertical) : SpacedArrangement, E.h_2, Arrangement.HorizontalOrVertical by arrangement

/** Arrangement: start, Start; top, Top; defaultArrangement, Row's default Start; spacedBy. */
object Arrangements {
    /**
     * start and defaultArrangement are separate wrappers of the same Arrangement.Start.
     */
    @JvmField val start: HorizontalArrangement = WrappedHorizontal(Arrangement.Start)
    @JvmField val defaultArrangement: ArrangementSpec = WrappedHorizontal(Arrangement.Start)
    @JvmField val top: VerticalArrangement = WrappedVertical(Arrangement.Top)
    @JvmField val Top: VerticalArrangement = WrappedVertical(Arrangement.Top)

    /**
     * spacedBy(8f) wraps Arrangement.spacedBy(8.dp). Each call makes a fresh wrapper, so equal
     * calls do not give equal objects.
     */
    @JvmStatic fun spacedBy(space: Float): SpacedArrangement = WrappedSpaced(Arrangement.spacedBy(space.dp))
}

/** The same under the name Layouts: defaultArrangement Start, horizontal Top (a Column's default), resolve spacedBy. */
object Layouts {
    /**
     * Typed as E.c_2, which WrappedHorizontal implements, so the value fits callers that ask for
     * that type.
     */
    @JvmField val defaultArrangement: E.c_2 = WrappedHorizontal(Arrangement.Start)
    @JvmField val horizontal: VerticalArrangement = WrappedVertical(Arrangement.Top)

    @JvmStatic fun resolve(space: Float): SpacedArrangement = WrappedSpaced(Arrangement.spacedBy(space.dp))
}

// The measure policies under the alias types the code names.
interface ColumnMeasurePolicy : MeasurePolicy
interface RowMeasurePolicy : MeasurePolicy
interface ColumnPolicy : MeasurePolicy
interface RowPolicy : MeasurePolicy
interface ModrinthOrigin : MeasurePolicy
interface SwipeState : MeasurePolicy

/**
 * One wrapper class serves all three column aliases, so every column factory below returns the
 * same kind of object.
 */
class WrappedColumnPolicy(val policy: MeasurePolicy) : ColumnMeasurePolicy, ColumnPolicy, ModrinthOrigin, MeasurePolicy by policy
/**
 * Rows work the same way: RowMeasurePolicy, RowPolicy and SwipeState all come from this class.
 */
class WrappedRowPolicy(val policy: MeasurePolicy) : RowMeasurePolicy, RowPolicy, SwipeState, MeasurePolicy by policy
class WrappedBoxPolicy(val policy: MeasurePolicy) : compose.layout.MeasurePolicy, measure.MeasurePolicy, M0.N_2, MeasurePolicy by policy

/** ColumnKt.columnMeasurePolicy (through E.w_2). */
object Columns {
    /**
     * Columns, ColumnLayouts, ColumnKt and CurseForgeOrigin each wrap what E.w_2.a returns for the
     * same four arguments and differ only in their declared return type.
     */
    @JvmStatic fun measurePolicy(vertical: Arrangement.Vertical, horizontal: Alignment.Horizontal, composer: Composer, changed: Int): ColumnMeasurePolicy =
        WrappedColumnPolicy(E.w_2.a(vertical, horizontal, composer, changed))
}

object ColumnLayouts {
    @JvmStatic fun measurePolicy(vertical: Arrangement.Vertical, horizontal: Alignment.Horizontal, composer: Composer, changed: Int): ColumnPolicy =
        WrappedColumnPolicy(E.w_2.a(vertical, horizontal, composer, changed))
}

object ColumnKt {
    @JvmStatic fun columnMeasurePolicy(vertical: Arrangement.Vertical, horizontal: Alignment.Horizontal, composer: Composer, changed: Int): ColumnMeasurePolicy =
        WrappedColumnPolicy(E.w_2.a(vertical, horizontal, composer, changed))
}

object CurseForgeOrigin {
    @JvmStatic fun columnPolicy(vertical: Arrangement.Vertical, horizontal: Alignment.Horizontal, composer: Composer, changed: Int): ModrinthOrigin =
        WrappedColumnPolicy(E.w_2.a(vertical, horizontal, composer, changed))
}

/** RowKt.rowMeasurePolicy (through E.V_2); rowPolicy is the Box policy (through E.p_2). */
object Rows {
    /**
     * The arguments go through unchanged, changed flags included, and only the result is wrapped.
     */
    @JvmStatic fun measurePolicy(horizontal: Arrangement.Horizontal, vertical: Alignment.Vertical, composer: Composer, changed: Int): RowMeasurePolicy =
        WrappedRowPolicy(E.V_2.a(horizontal, vertical, composer, changed))

    /**
     * The same call as Boxes.measurePolicy, typed as measure.MeasurePolicy instead of
     * compose.layout.MeasurePolicy. Both come from the one WrappedBoxPolicy class.
     */
    @JvmStatic fun rowPolicy(alignment: Alignment, propagateMinConstraints: Boolean): measure.MeasurePolicy =
        WrappedBoxPolicy(E.p_2.d(alignment, propagateMinConstraints))
}

object RowLayouts {
    @JvmStatic fun measurePolicy(horizontal: Arrangement.Horizontal, vertical: Alignment.Vertical, composer: Composer, changed: Int): RowPolicy =
        WrappedRowPolicy(E.V_2.a(horizontal, vertical, composer, changed))
}

object RowKt {
    @JvmStatic fun rowMeasurePolicy(horizontal: Arrangement.Horizontal, vertical: Alignment.Vertical, composer: Composer, changed: Int): RowMeasurePolicy =
        WrappedRowPolicy(E.V_2.a(horizontal, vertical, composer, changed))
}

/** The Box policy (measurePolicy), the Box composable with a modifier only (box), and boxPolicy, a Row's policy. */
object Boxes {
    @JvmStatic fun measurePolicy(alignment: Alignment, propagateMinConstraints: Boolean): compose.layout.MeasurePolicy =
        WrappedBoxPolicy(E.p_2.d(alignment, propagateMinConstraints))

    /**
     * The caller's changed flags are dropped, and the Box, with no content, is composed through a
     * lambda given 1, as in AppLayout.Render.
     */
    @JvmStatic fun box(modifier: Modifier, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = { Box(modifier) }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 1)
    }

    /**
     * Calls E.V_2.a like Rows.measurePolicy, typed as SwipeState.
     */
    @JvmStatic fun boxPolicy(horizontal: Arrangement.Horizontal, vertical: Alignment.Vertical, composer: Composer, changed: Int): SwipeState =
        WrappedRowPolicy(E.V_2.a(horizontal, vertical, composer, changed))
}

/** RowScope.weight(1f) on the empty modifier. */
object Weights {
    /**
     * The weight's value and fill are set inside E.Y_2.a, and nothing here passes them.
     */
    @JvmStatic fun equal(): p_2 = E.Y_2.a()
}
