package A

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay

/**
 * Effect blocks chosen by kind (run as LaunchedEffect's suspend block: scope, continuation).
 * Kind 11 is the invite card's countdown: once a second it takes one off the seconds left in
 * first (a state of Long) until it reaches 0.
 */
class k0_2(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val kind: Int) : P2.e_2 {
    override fun g(p1: Any?, p2: Any?): Any? {
        val block: suspend () -> Unit = { countDown(first as d0.a0_2) }
        @Suppress("UNCHECKED_CAST")
        return block.startCoroutineUninterceptedOrReturn(p2 as Continuation<Unit>)
    }

    private suspend fun countDown(secondsLeft: d0.a0_2) {
        while ((secondsLeft.value as Number).toLong() > 0L) {
            delay(1000L)
            secondsLeft.value = (secondsLeft.value as Number).toLong() - 1L
        }
    }
}
