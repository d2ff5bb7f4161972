// A gesture node's enabled state under the name the shrunk code uses; the library keeps it internal and makes it itself, so this
// names the members the shrunk code reads (app.ui.dispatch.ActionLambda)
package app.ui.gesture

interface FlingState2 {
    val enabledState: androidx.compose.runtime.State<Any?>
}
