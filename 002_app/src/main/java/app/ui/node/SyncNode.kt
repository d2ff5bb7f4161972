// A modifier-local consumer node of androidx.compose.ui (refresh = its update) under the name the shrunk code uses; the library keeps it internal and makes it itself, so this
// names the members the shrunk code reads (app.ui.dispatch.ActionLambda)
package app.ui.node

interface SyncNode : app.ui.element.Syncable {
    fun refresh()
}
