// androidx.compose.foundation.gestures.DragGestureNode (internal to the library) as its pointer loop sees it:
// its velocity tracker (u) and the channel its drag events go to (y_3)
package A

import androidx.compose.ui.input.pointer.util.VelocityTracker

interface S_2 {
    val u: VelocityTracker
    val y_3: c3.c_2?
}
