// androidx.compose.ui.node.NodeCoordinator's shared graphics layer scope under the name the shrunk code uses; the library keeps it internal and makes it itself, so this
// names the members the shrunk code reads (app.ui.dispatch.ActionLambda)
package app.ui.node

interface Globals {
    companion object {
        @JvmStatic lateinit var shared: app.ui.graphics.ShapeParams
    }
}
