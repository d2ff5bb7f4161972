// The indication's interaction counts and flags under the names the shrunk code uses: Counts is
// kotlin.jvm.internal.Ref.IntRef (count its element); InteractionState is the indication node,
// a DrawModifierNode with its pressed, focused and dragged flags; StateNotifier redraws it
package app.interaction

import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.invalidateDraw

typealias Counts = kotlin.jvm.internal.Ref.IntRef

var Counts.count: Int
    get() = element
    set(value) {
        element = value
    }

interface InteractionState : DrawModifierNode {
    var pressed: Boolean
    var focused: Boolean
    var dragged: Boolean
}

object StateNotifier {
    fun notify(state: InteractionState) = state.invalidateDraw()
}
