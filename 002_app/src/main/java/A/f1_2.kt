// androidx.compose.foundation.gestures.awaitEachGesture (ForEachGestureKt) under the name the shrunk code uses
package A

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputScope

object f1_2 {
    @JvmStatic suspend fun b(scope: PointerInputScope, block: suspend AwaitPointerEventScope.() -> Unit) = scope.awaitEachGesture(block)
}
