package O0;

// ComposeUiNode's constructor under another name the shrunk code uses; it is each of the other names
// the code gives the constructor.
public interface NodeFactory extends A_2, app.compose.node.NodeFactory, app.node.NodeFactory, app.nodes.NodeConstructor,
        app.ui.node.NodeFactory, compose.node.NodeConstructor, node.NodeFactory, nodes.NodeConstructor {
}
