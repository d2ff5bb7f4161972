/*
 * Runs a single drag gesture. The press is seen first in the Initial pass and then again in the
 * Main pass. Touch slop is awaited or skipped as shouldAwaitTouchSlop says. The callbacks then
 * follow in order: onDragStart, onDrag for each move, and finally onDragEnd or onDragCancel. The
 * distance past slop moves from the slop callback to the start calls through the shared overSlop
 * reference, as a packed Offset.
 */
package app.coroutine

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitTouchSlopOrCancellation
import androidx.compose.foundation.gestures.drag
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

// One gesture of androidx.compose.foundation.gestures' detectDragGestures (the block it runs in
// awaitEachGesture) under the name the shrunk code uses, handing on to the library's awaitFirstDown,
// awaitTouchSlopOrCancellation and drag; offsets reach onDragStart and onDrag as boxed Offsets (v0.b_2).
class ScrollLambda(
    private val shouldAwaitTouchSlop: P2.NullaryFunction,
    private val overSlop: Ref.LongRef,
    @Suppress("unused") private val orientationLock: Orientation?,
    private val onDragStart: Function3<PointerInputChange, PointerInputChange, Any?, Any?>,
    private val onDrag: Function2<PointerInputChange, Any?, Any?>,
    private val onDragCancel: P2.NullaryFunction,
    private val onDragEnd: Function1<PointerInputChange, Any?>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : Function2<AwaitPointerEventScope, Continuation<Unit>, Any?> {
    /**
     * The gesture is wrapped in a suspend lambda with receiver, so invoke can call it as a plain
     * Function2 taking the scope and the continuation.
     */
    private val block: suspend AwaitPointerEventScope.() -> Unit = { gesture() }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: AwaitPointerEventScope, continuation: Continuation<Unit>): Any? =
        (block as Function2<AwaitPointerEventScope, Continuation<Unit>, Any?>).invoke(scope, continuation)

    private suspend fun AwaitPointerEventScope.gesture() {
        val initialDown = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
        val awaitTouchSlop = shouldAwaitTouchSlop.invoke() as Boolean
        // Without slop, consuming the press already in the Initial pass keeps inner handlers from
        // taking it.
        if (!awaitTouchSlop) initialDown.consume()
        val down = awaitFirstDown(requireUnconsumed = false)
        var drag: PointerInputChange?
        overSlop.element = Offset.Zero.packedValue
        if (awaitTouchSlop) {
            do {
                // The loop repeats only when a change comes back unconsumed; the callback consumes
                // the change that passes slop, so a returned change ends it, and null means the
                // press was cancelled.
                drag = awaitTouchSlopOrCancellation(down.id) { change, over ->
                    change.consume()
                    // For example, a slop of 8 px and a first move 11 px to the right give an
                    // over-slop of 3 px, which onDragStart and the first onDrag receive.
                    overSlop.element = over.packedValue
                }
            } while (drag != null && !drag.isConsumed)
        } else {
            drag = initialDown
        }
        if (drag != null) {
            onDragStart.invoke(down, drag, v0.b_2(overSlop.element))
            onDrag.invoke(drag, v0.b_2(overSlop.element))
            var last: PointerInputChange = drag
            // drag returns true when the pointer lifts and false when the drag is cancelled; last
            // keeps the final change for onDragEnd.
            val ended = drag(drag.id) {
                last = it
                onDrag.invoke(it, v0.b_2(it.positionChange().packedValue))
                it.consume()
            }
            if (ended) onDragEnd.invoke(last) else onDragCancel.invoke()
        }
    }
}
