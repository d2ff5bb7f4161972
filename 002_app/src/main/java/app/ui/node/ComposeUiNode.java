package app.ui.node;

// ComposeUiNode.Companion itself under a name the shrunk code uses; the code only checks it for null.
public final class ComposeUiNode {
    public static final androidx.compose.ui.node.ComposeUiNode.Companion Companion = androidx.compose.ui.node.ComposeUiNode.Companion;
}
