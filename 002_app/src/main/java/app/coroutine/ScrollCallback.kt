package app.coroutine

import androidx.compose.ui.input.pointer.PointerInputChange

// The drag detector's onDragStart adapter (detectDragGestures' { _, slopTriggerChange, _ -> onDragStart(slopTriggerChange.position) })
// under the name the shrunk code uses: the start position goes to the callback as a boxed Offset (v0.b_2).
class ScrollCallback(private val callback: P2.c_2, @Suppress("unused") val kind: Int) :
    (PointerInputChange, PointerInputChange, Any?) -> Unit {
    override fun invoke(down: PointerInputChange, slopTriggerChange: PointerInputChange, overSlop: Any?) {
        callback.h(v0.b_2(slopTriggerChange.position.packedValue))
    }
}
