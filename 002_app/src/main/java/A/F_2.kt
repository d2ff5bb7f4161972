// The draggable node's one-gesture body (DragGestureNode's, internal to the library) under the name the shrunk
// code uses, on foundation's public gesture calls: the first down, the touch slop when it is awaited, then the drag
package A

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitTouchSlopOrCancellation
import androidx.compose.foundation.gestures.drag
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import kotlin.coroutines.Continuation

/**
 * Builds the pointer-input block for one drag gesture. It waits for a first down, even one already
 * consumed, may wait past touch slop, then reports start, each move, and end or cancel. overSlop
 * is shared with the caller: it is reset to zero for every gesture and holds the slop overshoot as
 * an Offset packed value.
 */
fun F_2(
    shouldAwaitTouchSlop: Function0<*>,
    overSlop: Q2.t_2,
    velocityTracker: VelocityTracker,
    onDragStart: (PointerInputChange, PointerInputChange, Offset) -> Unit,
    onDrag: (PointerInputChange, Offset) -> Unit,
    onDragCancel: Function0<*>,
    onDragEnd: (PointerInputChange) -> Unit,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
): suspend AwaitPointerEventScope.() -> Unit = {
    val down = awaitFirstDown(requireUnconsumed = false)
    overSlop.element = Offset.Zero.packedValue
    val start: PointerInputChange? = if (shouldAwaitTouchSlop.invoke() == true) {
        // Slop is awaited only when the callback returns exactly true; null or any other value
        // starts the drag at the down. If the pointer lifts or is consumed before slop, the result
        // is null and no callback fires.
        awaitTouchSlopOrCancellation(down.id) { change, slop ->
            change.consume()
            overSlop.element = slop.packedValue
        }
    } else down
    if (start != null) {
        // Tracking restarts at the first down so velocity covers the whole gesture, not just the
        // part after slop.
        velocityTracker.resetTracking()
        velocityTracker.addPointerInputChange(down)
        onDragStart(down, start, Offset(overSlop.element))
        // The first reported delta is the slop overshoot, or zero when slop was not awaited.
        onDrag(start, Offset(overSlop.element))
        var last: PointerInputChange = start
        // drag returns true when the pointer lifts normally; each move is consumed and kept as
        // last so onDragEnd gets the final change.
        val ended = drag(start.id) {
            velocityTracker.addPointerInputChange(it)
            onDrag(it, it.positionChange())
            it.consume()
            last = it
        }
        if (ended) onDragEnd(last) else onDragCancel.invoke()
    }
}
