package app.nodes;

// ComposeUiNode.Companion itself under a name the shrunk code uses; the code only checks it for null.
public final class NodeCompanion {
    public static final androidx.compose.ui.node.ComposeUiNode.Companion Companion = androidx.compose.ui.node.ComposeUiNode.Companion;
}
