package app.coroutine

import androidx.compose.foundation.gestures.awaitDragOrCancellation
import androidx.compose.foundation.gestures.awaitHorizontalDragOrCancellation
import androidx.compose.foundation.gestures.drag as realDrag
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange

// androidx.compose.foundation.gestures' drag helpers (DragGestureDetectorKt) under the names the
// shrunk code uses; the pointer id arrives as its packed long.
object DragGestures {
    /** AwaitPointerEventScope.drag. */
    @JvmStatic
    suspend fun AwaitPointerEventScope.drag(pointerId: Long, onDrag: (PointerInputChange) -> Unit): Boolean =
        realDrag(PointerId(pointerId), onDrag)

    /** AwaitPointerEventScope.awaitDragOrCancellation. */
    @JvmStatic
    suspend fun AwaitPointerEventScope.awaitDrag(pointerId: Long): PointerInputChange? =
        awaitDragOrCancellation(PointerId(pointerId))

    /** AwaitPointerEventScope.awaitHorizontalDragOrCancellation. */
    @JvmStatic
    suspend fun AwaitPointerEventScope.horizontalDrag(pointerId: Long): PointerInputChange? =
        awaitHorizontalDragOrCancellation(PointerId(pointerId))
}
