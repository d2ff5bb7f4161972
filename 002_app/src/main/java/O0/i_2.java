package O0;

// ComposeUiNode.Companion itself under the name the shrunk code uses; the code only checks it for null.
public final class i_2 {
    public static final androidx.compose.ui.node.ComposeUiNode.Companion b = androidx.compose.ui.node.ComposeUiNode.Companion;
}
