// androidx.compose.ui.Modifier.Node as the modifier-local manager reads it (isActive; collectUpdates adds the consumers under it that read a key) under the name the shrunk code uses; the library keeps it internal and makes it itself, so this
// names the members the shrunk code reads (app.ui.dispatch.ActionLambda)
package app.ui.element

interface Syncable {
    val isActive: Boolean

    fun collectUpdates(key: app.ui.modifier.SyncFlags, updated: MutableSet<app.ui.node.SyncNode>)
}
