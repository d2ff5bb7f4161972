package O0;

// ComposeUiNode.Companion itself under another name the shrunk code uses; the code only checks it for null.
public final class UpdaterHolder {
    public static final androidx.compose.ui.node.ComposeUiNode.Companion instance = androidx.compose.ui.node.ComposeUiNode.Companion;
}
