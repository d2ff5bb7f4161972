// androidx.compose.ui.node.LayoutNode (children, root, layout delegate and its passes, head node, remeasure requests) under the name the shrunk code uses; the library keeps it internal and makes it itself, so this
// names the members the shrunk code reads (app.ui.dispatch.ActionLambda)
package app.ui.node

interface LayoutNode {
    fun children(): Any
    val rootNode: Any?
    val delegate: Delegate
    val nodes: Nodes
    fun isPlaced(): Boolean

    interface Delegate {
        val layoutPending: Boolean
        val mainPass: Pass
        val secondaryPass: Pass?
    }

    interface Pass {
        var needsUpdate: Boolean
    }

    interface Nodes {
        val head: Any
    }

    fun requestRemeasure(forceRequest: Boolean, mask: Int)

    fun requestLookaheadRemeasure(forceRequest: Boolean, mask: Int)

    companion object {
        @JvmStatic fun scheduleRemeasure(node: LayoutNode, forceRequest: Boolean, mask: Int) =
            node.requestRemeasure(forceRequest, mask)

        @JvmStatic fun scheduleRootRemeasure(node: LayoutNode, forceRequest: Boolean, mask: Int) =
            node.requestLookaheadRemeasure(forceRequest, mask)
    }
}
