package app.coroutine

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * An action chip's entrance (its LaunchedEffect): the chips come in one after another, the chip at
 * [index] waiting 60 ms per chip before it, then [reveal] goes from where it is to 1 in 300 ms.
 */
class DelayedReveal(
    private val index: Int,
    private val reveal: Animatable<Float, AnimationVector1D>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val body: suspend () -> Unit = {
            delay(index * 60L)
            reveal.animateTo(1f, tween(300))
        }
        return body.startCoroutineUninterceptedOrReturn(continuation)
    }
}
