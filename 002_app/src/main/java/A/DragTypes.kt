// The draggable node's pointer loop (androidx.compose.foundation.gestures.DragGestureNode, internal to the
// library) under the names the shrunk code uses: its callbacks are plain function types
package A

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

// onDragStart(down, slop change, over slop)
typealias I_2 = (PointerInputChange, PointerInputChange, Offset) -> Unit

// onDrag(change, drag amount)
typealias K_2 = (PointerInputChange, Offset) -> Unit

// onDragEnd(last change)
typealias k_2 = (PointerInputChange) -> Unit

// onDragCancel() and shouldAwaitTouchSlop()
typealias J_2 = Function0<*>
