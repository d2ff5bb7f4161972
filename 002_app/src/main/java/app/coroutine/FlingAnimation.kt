/*
 * Moves a value toward targetValue by dispatching deltas through handler, and repeats while
 * running stays set. Each pass measures the gap between the target and the animation's current
 * value. A gap of at least threshold, with no pending flag set, gets one threshold-sized step plus
 * a timed animation; otherwise the whole gap is sent at once. After each pass, a helper call given
 * the leftover wait returns whether to loop again.
 */
package app.coroutine

import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sign
import w.f

class FlingAnimation(
    private val targetValue: Ref.FloatRef,
    private val animation: Ref.ObjectRef<w.k_2>,
    private val pending: Ref.ObjectRef<A.j0_2>,
    private val threshold: Float,
    private val handler: A.r0_2,
    private val speed: Float,
    private val settings: A.W0_2,
) : suspend (A.U0_2) -> Unit {

    override suspend fun invoke(scope: A.U0_2) {
        val running = Ref.BooleanRef()
        running.element = true
        while (running.element) {
            // Cleared first so the loop ends unless the animation's cancel check or the helper
            // call sets it again.
            running.element = false
            val delta = targetValue.element - (animation.element.f.value as Number).toFloat()
            if (!pending.element.c && !(abs(delta) < threshold)) {
                // Dispatch one threshold-sized step, then animate the rest over at most 100 ms.
                val step = sign(delta) * threshold
                handler.c(scope, step)
                val current = animation.element
                val next = w.d_2.j(current, (current.f.value as Number).toFloat() + step, 0.0F, 30)
                animation.element = next
                // Example: a remaining gap of 300 at speed 2 gives 150, which is then capped to
                // 100.
                var duration = (abs(targetValue.element - (next.f.value as Number).toFloat()) / speed).roundToInt()
                if (duration > 100) {
                    duration = 100
                }
                val state = animation.element
                val end = targetValue.element
                val cancelCheck = A.n0_2(handler, pending, targetValue, settings, running, 0)
                val lastValue = Ref.FloatRef()
                lastValue.element = (state.f.value as Number).toFloat()
                w.d_2.g(
                    state,
                    end,
                    w.d_2.p(duration, 2, w.w_2.b),
                    true,
                    A.h0_2(lastValue, handler, scope, cancelCheck, 0)
                )
                if (!running.element) {
                    // Spends the rest of a 50 ms budget, so a 30 ms animation leaves a 20 ms wait.
                    running.element =
                        A.r0_2.b(handler, pending, targetValue, settings, animation, 50L - duration) as Boolean
                }
            } else {
                handler.c(scope, delta)
                running.element = A.r0_2.b(handler, pending, targetValue, settings, animation, 50L) as Boolean
            }
        }
    }
}
