// androidx.compose.animation.core.Transition of an AnimatedVisibility (its current and target state) under the name the shrunk code uses; the library keeps it internal and makes it itself, so this
// names the members the shrunk code reads (app.ui.dispatch.ActionLambda)
package app.ui.animation

interface ExitGate<T> {
    val targetState: androidx.compose.runtime.State<T>

    fun currentState(): T
}
