package compose.transitions

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.expandIn
import androidx.compose.animation.shrinkOut
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut

// EnterExitTransitionKt's fadeIn and fadeOut under the readable name the shrunk code uses, with the
// one of their two parameters that the optimiser left (the alpha stays at its default); `defaults`
// names, bit by bit, their own parameters (0 animationSpec) that keep their defaults.
object Transitions {
    @JvmStatic
    fun fadeIn(animationSpec: FiniteAnimationSpec<Float>?, defaults: Int): EnterTransition =
        if (defaults and 1 == 0 && animationSpec != null) fadeIn(animationSpec) else fadeIn()

    @JvmStatic
    fun fadeOut(animationSpec: FiniteAnimationSpec<Float>?, defaults: Int): ExitTransition =
        if (defaults and 1 == 0 && animationSpec != null) fadeOut(animationSpec) else fadeOut()

    /** The enter transition of [data]'s size change (expandIn: the code's expandVertically). */
    @JvmStatic
    fun enter(data: TransitionData): EnterTransition =
        data.changeSize!!.let { expandIn(it.animationSpec, it.alignment, true, it.size) }

    /** The exit transition of [data]'s size change (shrinkOut: the code's shrinkVertically). */
    @JvmStatic
    fun exit(data: TransitionData): ExitTransition =
        data.changeSize!!.let { shrinkOut(it.animationSpec, it.alignment, true, it.size) }
}
