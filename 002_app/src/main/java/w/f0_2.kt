package w

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.Composer

// animation-core's TransitionKt under the name the shrunk code uses: a is UpdateInitialAndTargetValues,
// which the library keeps private; this hands on to it through reflection
object f0_2 {
    private val update by lazy {
        Class.forName("androidx.compose.animation.core.TransitionKt").declaredMethods
            .first { it.name == "UpdateInitialAndTargetValues" && it.parameterCount == 7 }
            .apply { isAccessible = true }
    }

    @JvmStatic
    fun a(transition: Transition<*>, state: Transition<*>.TransitionAnimationState<*, *>, initialValue: Any?, targetValue: Any?,
          animationSpec: FiniteAnimationSpec<*>, composer: Composer, changed: Int) {
        update.invoke(null, transition, state, initialValue, targetValue, animationSpec, composer, changed)
    }
}
