// androidx.compose.ui.layout's SubcomposeLayout node state (NodeState: active state, composition, forceRecompose) under the name the shrunk code uses; the library keeps it internal and makes it itself, so this
// names the members the shrunk code reads (app.ui.dispatch.ActionLambda)
package app.ui.layout

interface ChildState {
    val activeState: androidx.compose.runtime.State<Any?>
    val resource: Resource?
    var invalidated: Boolean

    interface Resource {
        fun release()
    }
}
