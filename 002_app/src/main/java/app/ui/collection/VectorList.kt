// androidx.compose.ui.node's folded-children list over a MutableVector under the name the shrunk code uses; the library keeps it internal and makes it itself, so this
// names the members the shrunk code reads (app.ui.dispatch.ActionLambda)
package app.ui.collection

interface VectorList {
    val vector: androidx.compose.runtime.collection.MutableVector<Any?>
}
