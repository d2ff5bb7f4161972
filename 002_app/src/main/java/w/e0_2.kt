// androidx.compose.animation.core.Transition under the name the shrunk code uses (c = currentState, d = targetState read through value)
package w

import androidx.compose.animation.core.Transition
import androidx.compose.runtime.State

typealias e0_2 = Transition<Any?>

fun e0_2.c(): Any? = currentState

val e0_2.d: State<Any?>
    get() = object : State<Any?> {
        override val value: Any?
            get() = targetState
    }
