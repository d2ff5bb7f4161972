@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import app.badge.steps
import app.badge.tips
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.text.input.internal.CursorAnimationState
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl
import androidx.compose.ui.text.font.AsyncFontListLoader
import kotlinx.coroutines.delay

// Several small suspend blocks sharing one class; `kind` selects the body,
// `arg` is the captured object and `variant` the captured index (kinds 2 and 3).
class CoroutineBlock(private val kind: Int, private val arg: Any?, private val variant: Int = 0) :
    suspend (Any?) -> Any? {

    override suspend fun invoke(receiver: Any?): Any? {
        when (kind) {
            2 -> {
                (arg as LazyListState).requestScrollToItem(variant, 0)
            }
            3 -> {
                (arg as LazyGridState).requestScrollToItem(variant, 0)
            }
            5 -> {
                val node = arg as SuspendingPointerInputModifierNodeImpl
                with(node.pointerInputEventHandler) { node.invoke() }
            }
            6 -> {
                (arg as CursorAnimationState).snapToVisibleAndAnimate()
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                (arg as suspend () -> Any?).invoke()
            }
            9 -> {
                (arg as AsyncFontListLoader).load()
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
        }
        return Unit
    }
}
