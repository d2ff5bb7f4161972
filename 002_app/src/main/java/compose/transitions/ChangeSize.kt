package compose.transitions

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntSize

// animation's ChangeSize (the size part of an expand or shrink transition) under the name the shrunk
// code uses: the corner it grows from, the size it starts or ends at, and its spec; Transitions.enter/exit hand it on.
class ChangeSize(@JvmField val alignment: Alignment, @JvmField val size: (IntSize) -> IntSize,
                 @JvmField val animationSpec: FiniteAnimationSpec<IntSize>)
