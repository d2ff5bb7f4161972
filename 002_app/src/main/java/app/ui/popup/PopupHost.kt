// androidx.compose.ui.window.PopupLayout (its parent layout coordinates and popup content size) under the name the shrunk code uses; the library keeps it internal and makes it itself, so this
// names the members the shrunk code reads (app.ui.dispatch.ActionLambda)
package app.ui.popup

interface PopupHost {
    val parent: Parent?
    val popupContentSize: Any?

    interface Parent {
        fun isAttached(): Boolean
    }

    companion object {
        @JvmStatic fun owner(host: PopupHost): Parent? = host.parent
    }
}
