package app.coroutine

import app.badge.steps
import app.badge.tips
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Several small suspend blocks sharing one class; `kind` selects the body,
// `arg` is the captured object and `variant` the captured index (kinds 2 and 3).
class CoroutineBlock(private val kind: Int, private val arg: Any?, private val variant: Int = 0) :
    suspend (Any?) -> Any? {

    /**
     * The result of coroutineScope is returned only for kind 1. Every other kind falls through to
     * Unit.
     */
    override suspend fun invoke(receiver: Any?): Any? {
        when (kind) {
            0 -> {
                // Waits for frames while the scope stays active.
                val scope = receiver as CoroutineScope
                // Exits only once the scope is no longer active, waiting for one frame per pass.
                while (scope.isActive) {
                    d0.b_2.p(coroutineContext).y(w.i0_2(5))
                }
            }
            1 -> {
                val channel = (arg as A.r0_2).f as c3.c_2
                return coroutineScope(A.l0_2(channel, null, 0))
            }
            2 -> {
                val state = arg as G.x_2
                val position = state.e
                // The prefetch state is dropped only when the position is not already (variant,
                // 0). The position is reset to (variant, 0) either way.
                if (position.b.h() != variant || position.c.h() != 0) {
                    val prefetch = state.n
                    prefetch.d()
                    prefetch.b = null
                }
                position.a(variant, 0)
                position.e = null
                state.k?.k()
            }
            3 -> {
                val state = arg as H.x_2
                val position = state.d
                // Same rule as kind 2: drop the prefetch only if the position moves, then reset
                // the position regardless.
                if (position.b.h() != variant || position.c.h() != 0) {
                    val prefetch = state.m
                    prefetch.d()
                    prefetch.b = null
                }
                position.a(variant, 0)
                position.e = null
                state.j?.k()
            }
            4 -> {
                val animation = (arg as A.s0_2).f as w.k_2
                w.d_2.g(animation, 0.0F, w.d_2.o(400.0F, 0.5F, 1), true, f4.s1_2(13))
            }
            5 -> {
                val node = arg as I0.I_2
                with(node.v) { node.invoke() }
            }
            6 -> {
                coroutineScope(L3.m_2(arg as V.f_2, null, 1))
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                (arg as suspend () -> Any?).invoke()
            }
            8 -> {
                val ref = Q2.s_2()
                val owner = arg as Z.v1_2
                val flow = owner.s.a
                flow.i(X.G_2(3, ref, owner))
            }
            9 -> {
                (arg as d1.c_2).a()
            }
            10 -> {
                // Moves to the next tip every six seconds, wrapping around.
                val counter = arg as d0.f0_2
                // Never returns and ends only when cancelled while in delay.
                while (true) {
                    delay(6000L)
                    val payload = steps
                    // tips must be non-empty, or the modulo throws. With 4 tips, index 3 wraps to
                    // 0.
                    counter.i((counter.h() + 1) % tips.size)
                }
            }
            11 -> {
                // Counts the stored value down by one each second until it reaches zero.
                val remaining = arg as d0.a0_2
                // Does nothing if the value starts at or below zero. Starting from 3, it reaches 0
                // after about three seconds. A non-numeric value throws on the cast.
                while ((remaining.value as Number).toLong() > 0L) {
                    delay(1000L)
                    remaining.value = (remaining.value as Number).toLong() + -1L
                }
            }
            12 -> {
                val first = Q2.s_2()
                val second = Q2.s_2()
                val third = Q2.s_2()
                val owner = arg as y.s_2
                val flow = owner.s.a
                flow.i(M.x_2(first, second, third, owner, 2))
            }
            13 -> {
                z1.c_2.p(arg as y.x_2, null)
            }
            else -> {
                val node = arg as y.N_2
                // Has no exit condition. It waits for a frame and calls d() only while x is
                // non-null.
                while (true) {
                    node.C?.q()
                    if (node.x != null) {
                        d0.b_2.p(coroutineContext).y(d0.X_2(w.i0_2(5), 0))
                        (node.x as y.Z_2?)?.d()
                    }
                }
            }
        }
        return Unit
    }
}
