package app.engine

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerId
import app.input.ServerRef

/** Ждёт касания, поглощает его и вызывает [onTimeout]. */
suspend fun AwaitPointerEventScope.consumeTap(onTimeout: () -> Unit) {
    awaitFirstDown().consume()
    onTimeout()
}

/**
 * Следит за нажатым указателем: запоминает в [onTimeout] его id и позицию,
 * при отпускании переходит на другой нажатый, а когда нажатых не осталось,
 * сбрасывает id в -1.
 */
suspend fun AwaitPointerEventScope.ItemSelectLoop(onTimeout: ServerRef) {
    // A down already consumed by another handler still starts tracking.
    val first = awaitFirstDown(requireUnconsumed = false)
    onTimeout.selectedId = first.id
    onTimeout.selectedName = first.position

    while (true) {
        val present = awaitPointerEvent(PointerEventPass.Main).changes.filter { it.pressed }
        val stillShown = present.firstOrNull { it.id == onTimeout.selectedId }

        // The tracked pointer is kept while pressed. Only when it lifts does tracking move to the
        // first other pressed one.
        val next = stillShown ?: present.firstOrNull()
        if (next != null) {
            onTimeout.selectedId = next.id
            onTimeout.selectedName = next.position
        }
        // The id becomes -1, but the last position is left as it was.
        if (present.isEmpty()) {
            // Нажатых указателей не осталось.
            onTimeout.selectedId = PointerId(-1L)
            return
        }
    }
}
