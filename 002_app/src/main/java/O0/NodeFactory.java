package O0;

// ComposeUiNode's constructor under another name the shrunk code uses.
public interface NodeFactory extends A_2 {
}
