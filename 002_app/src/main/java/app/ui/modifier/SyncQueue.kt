// androidx.compose.ui.modifier.ModifierLocalManager (its pending lists, dirty flag; collectUpdates) under the name the shrunk code uses; the library keeps it internal and makes it itself, so this
// names the members the shrunk code reads (app.ui.dispatch.ActionLambda)
package app.ui.modifier

interface SyncQueue {
    val pendingFlags: PendingList
    val pendingElements: PendingList
    val pendingNodeFlags: PendingList
    val pendingNodes: PendingList
    var dirty: Boolean

    interface PendingList {
        val content: Array<Any?>
        val size: Int

        fun clear()
    }

    companion object {
        @JvmStatic fun collectUpdates(node: app.ui.element.Syncable, key: SyncFlags, updated: MutableSet<app.ui.node.SyncNode>) =
            node.collectUpdates(key, updated)
    }
}
