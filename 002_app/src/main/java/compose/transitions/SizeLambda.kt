package compose.transitions

import androidx.compose.ui.unit.IntSize

// The size lambda expandVertically/shrinkVertically build from their default height ({ 0 }) under the
// name the shrunk code uses: the full width at height 0 (kinds 9, expand's start, and 10, shrink's end).
class SizeLambda(@Suppress("UNUSED_PARAMETER") arity: Int, @Suppress("UNUSED_PARAMETER") kind: Int) : (IntSize) -> IntSize {
    override fun invoke(fullSize: IntSize): IntSize = IntSize(fullSize.width, 0)
}
