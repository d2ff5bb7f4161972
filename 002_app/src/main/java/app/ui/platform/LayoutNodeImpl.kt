// A Compose UI owner's coroutine scope holder under the name the shrunk code uses; the library keeps it internal and makes it itself, so this
// names the members the shrunk code reads (app.ui.dispatch.ActionLambda)
package app.ui.platform

interface LayoutNodeImpl {
    val scope: Any
}
