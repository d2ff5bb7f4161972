package O0;

// One of ComposeUiNode's setters under another name the shrunk code uses.
public interface UpdateKey extends g_2 {
}
