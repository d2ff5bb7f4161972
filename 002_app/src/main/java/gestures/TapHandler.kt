package gestures

import P3.ControlLayout
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/** A tap on a control in the layout editor selects it: its role goes to [onSelect]. */
class TapHandler(@Suppress("unused") val kind: Int, private val onSelect: P2.c_2, private val control: ControlLayout) :
    PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(onTap = { onSelect.h(control.control) })
    }
}
