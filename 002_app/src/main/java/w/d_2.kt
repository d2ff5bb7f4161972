// androidx.compose.animation.core's AnimatableKt, AnimationSpecKt, AnimationStateKt and SuspendAnimationKt under the one name the shrunk code uses
package w

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DurationBasedAnimationSpec
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.copy
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State

object d_2 {
    // Float.VectorConverter
    @JvmField
    val j: TwoWayConverter<Float, AnimationVector1D> = Float.VectorConverter

    // Animatable(initialValue)
    @JvmStatic
    fun a(initialValue: Float): Animatable<Float, AnimationVector1D> = Animatable(initialValue)

    // animate(initialValue, targetValue, initialVelocity, animationSpec, block)
    @JvmStatic
    suspend fun c(initialValue: Float, targetValue: Float, initialVelocity: Float, animationSpec: AnimationSpec<Float>, block: (Float, Float) -> Unit) =
        animate(initialValue, targetValue, initialVelocity, animationSpec, block)

    // AnimationState.animateTo(targetValue, animationSpec, sequentialAnimation, block)
    @JvmStatic
    suspend fun g(state: AnimationState<Float, AnimationVector1D>, targetValue: Float, animationSpec: AnimationSpec<Float>, sequentialAnimation: Boolean, block: (AnimationScope<Float, AnimationVector1D>) -> Unit) =
        state.animateTo(targetValue, animationSpec, sequentialAnimation, block)

    // AnimationState.copy(value, velocity); the mask's bits 0 and 1 take the state's own value and velocity
    @JvmStatic
    fun j(state: AnimationState<Float, AnimationVector1D>, value: Float, velocity: Float, mask: Int): AnimationState<Float, AnimationVector1D> =
        state.copy(if (mask and 1 != 0) state.value else value, if (mask and 2 != 0) state.velocityVector.value else velocity)

    // spring(dampingRatio, stiffness, visibilityThreshold); the mask's bits 0 to 2 take the library's defaults
    @JvmStatic
    fun o(stiffness: Float, visibilityThreshold: Float, mask: Int): SpringSpec<Float> =
        spring(
            Spring.DampingRatioNoBouncy,
            if (mask and 2 != 0) Spring.StiffnessMedium else stiffness,
            if (mask and 4 != 0) null else visibilityThreshold,
        )

    // tween(durationMillis, delayMillis, easing); the mask's bits 1 and 2 take the library's defaults
    @JvmStatic
    fun p(durationMillis: Int, mask: Int, easing: Easing?): TweenSpec<Float> =
        tween(durationMillis, 0, if (mask and 4 != 0) FastOutSlowInEasing else easing!!)

    // InfiniteTransition.animateFloat(initialValue, targetValue, animationSpec), its label left at its default;
    // the state is handed back as the field h the code reads
    @JvmStatic
    fun f(transition: InfiniteTransition, initialValue: Float, targetValue: Float, animationSpec: InfiniteRepeatableSpec<Float>,
          composer: Composer, changed: Int, mask: Int): TransitionAnimationState {
        val body: @Composable () -> State<Float> = { transition.animateFloat(initialValue, targetValue, animationSpec) }
        @Suppress("UNCHECKED_CAST")
        return TransitionAnimationState((body as (Composer, Int) -> State<Float>).invoke(composer, 1))
    }

    // infiniteRepeatable(animation, repeatMode, initialStartOffset); the optimiser left out the repeat mode
    // (Reverse, as the one caller pulses); the mask's bit 1 takes Restart, bit 2 the start offset's default
    @JvmStatic
    fun m(animation: DurationBasedAnimationSpec<Float>, mask: Int): InfiniteRepeatableSpec<Float> =
        infiniteRepeatable(animation, if (mask and 2 != 0) RepeatMode.Restart else RepeatMode.Reverse)

    // rememberInfiniteTransition(label), its label left at its default
    @JvmStatic
    fun n(changed: Int, composer: Composer): InfiniteTransition {
        val body: @Composable () -> InfiniteTransition = { rememberInfiniteTransition() }
        @Suppress("UNCHECKED_CAST")
        return (body as (Composer, Int) -> InfiniteTransition).invoke(composer, 1)
    }

    // doAnimationFrameWithScale(scope, frameTimeNanos, durationScale, animation, state, block), which the
    // library keeps private: handed on through reflection
    private val frameWithScale by lazy {
        Class.forName("androidx.compose.animation.core.SuspendAnimationKt").declaredMethods
            .first { it.name == "doAnimationFrameWithScale" }
            .apply { isAccessible = true }
    }

    @JvmStatic
    fun k(scope: androidx.compose.animation.core.AnimationScope<*, *>, frameTimeNanos: Long, durationScale: Float,
          animation: androidx.compose.animation.core.Animation<*, *>, state: AnimationState<*, *>, block: Function1<*, *>) {
        frameWithScale.invoke(null, scope, frameTimeNanos, durationScale, animation, state, block)
    }
}

// InfiniteTransition.TransitionAnimationState under the name the code reads it by: h is its value's state
class TransitionAnimationState(@JvmField val h: State<Float>)
