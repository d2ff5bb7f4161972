// A Compose node holding a coroutine scope it cancels under the name the shrunk code uses; the library keeps it internal and makes it itself, so this
// names the members the shrunk code reads (app.ui.dispatch.ActionLambda)
package app.ui.pending

interface PendingSlot {
    val scope: kotlinx.coroutines.CoroutineScope
}
