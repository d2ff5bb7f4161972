@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package compose.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.spring
import androidx.compose.ui.unit.IntSize

// animation-core's Animatable(Float) and spring under the readable name the shrunk code uses.
object AnimationCore {
    @JvmStatic fun animatable(initialValue: Float): Animatable<Float, AnimationVector1D> = Animatable(initialValue)

    /** spring(dampingRatio, stiffness, visibilityThreshold) for sizes; `defaults` bit 0: the damping ratio keeps its default. */
    @JvmStatic fun spring(stiffness: Float, visibilityThreshold: compose.unit.IntSize, @Suppress("UNUSED_PARAMETER") defaults: Int): SpringSpec<IntSize> =
        spring(Spring.DampingRatioNoBouncy, stiffness, IntSize(visibilityThreshold.a))
}
