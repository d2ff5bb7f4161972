package O0;

// One of ComposeUiNode's setters under another name the shrunk code uses; it is each of the other
// names the code gives a setter.
public interface UpdateKey extends g_2, app.compose.node.NodeSetter, app.node.NodeSetter, app.nodes.NodeSetter,
        app.ui.node.NodeSetter, compose.node.NodeSetter, node.KeyHashSetter, node.NodeSetter, node.Setter, nodes.KeySetter {
}
