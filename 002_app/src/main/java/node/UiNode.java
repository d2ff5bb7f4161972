package node;

// ComposeUiNode.Companion itself under a name the shrunk code uses, in both spellings it reads; the
// code only checks it for null.
public final class UiNode {
    public static final androidx.compose.ui.node.ComposeUiNode.Companion Companion = androidx.compose.ui.node.ComposeUiNode.Companion;
    public static final androidx.compose.ui.node.ComposeUiNode.Companion companion = Companion;
}
