package Z

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

// The app's own effects that the optimiser merged under one name; kind 2 is SurfaceContent's: the
// mark's progress runs from where it stands to 1.
class K_2(private val progress: Any?, private val continuation: Any?, private val kind: Int) : P2.e_2 {
    override fun g(p1: Any?, p2: Any?): Any? {
        val body: suspend CoroutineScope.() -> Unit = when (kind) {
            2 -> {
                {
                    @Suppress("UNCHECKED_CAST")
                    (progress as Animatable<Float, AnimationVector1D>).animateTo(1f)
                }
            }
            else -> throw UnsupportedOperationException("kind $kind")
        }
        @Suppress("UNCHECKED_CAST")
        return (body as (Any?, Any?) -> Any?).invoke(p1, p2)
    }
}
