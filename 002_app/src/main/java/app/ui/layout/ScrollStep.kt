// androidx.compose.ui.layout's SubcomposeLayoutState (current() its LayoutNodeSubcompositionsState: node, known child count, node states) under the name the shrunk code uses; the library keeps it internal and makes it itself, so this
// names the members the shrunk code reads (app.ui.dispatch.ActionLambda)
package app.ui.layout

interface ScrollStep {
    fun current(): Layout

    interface Layout {
        val node: app.ui.node.LayoutNode
        val knownChildCount: Int
        val childStates: States
    }

    interface States {
        val elements: Array<Any?>
        val metadata: LongArray
    }
}
