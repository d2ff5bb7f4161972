@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.ui3

// The two gesture loops a text drag observer's detectDownAndDragGesturesWithObserver (LauncherTask's
// preloadAccount) launches, under the name the shrunk code uses; each hands on to the pointer
// input scope's public gestures and reports to the observer.
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class PreloadTask(
    private val scope: Any?,
    private val holder: Any?,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val variant: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * 1 reports each press (down, then up once that pointer is lifted); any other variant the drag.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        val pointer = scope as PointerInputScope
        val observer = holder as TextDragObserver
        when (variant) {
            1 -> pointer.awaitEachGesture {
                val down = awaitFirstDown()
                observer.onDown(down.position)
                do {
                    val event = awaitPointerEvent()
                } while (event.changes.any { it.id == down.id && it.pressed })
                observer.onUp()
            }
            else -> pointer.detectDragGestures(
                onDragStart = { observer.onStart(it) },
                onDragEnd = { observer.onStop() },
                onDragCancel = { observer.onCancel() },
                onDrag = { _, offset -> observer.onDrag(offset) },
            )
        }
    }
}
