package nodes;

// ComposeUiNode.Companion itself under a name the shrunk code uses; the code only checks it for null.
public final class ComposeNodes {
    public static final androidx.compose.ui.node.ComposeUiNode.Companion COMPANION = androidx.compose.ui.node.ComposeUiNode.Companion;
}
