package app.input

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerId

/** The pointer a control follows: its id (-1 while none is pressed) and its last position. */
class ServerRef {
    var selectedId: PointerId = PointerId(-1L)
    var selectedName: Offset = Offset.Zero
}
