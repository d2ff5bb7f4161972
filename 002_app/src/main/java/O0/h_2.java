package O0;

import androidx.compose.ui.node.ComposeUiNode;

// ComposeUiNode.Companion under the name the shrunk code uses: its constructor (b) and setters
// (c modifier, d resolved composition locals, e measure policy, f composite key hash), each handing
// on to the real one.
public final class h_2 {
    public static final NodeFactory b = new WrappedConstructor(ComposeUiNode.Companion.getConstructor());
    public static final UpdateKey c = new WrappedSetter(ComposeUiNode.Companion.getSetModifier());
    public static final UpdateKey d = new WrappedSetter(ComposeUiNode.Companion.getSetResolvedCompositionLocals());
    public static final UpdateKey e = new WrappedSetter(ComposeUiNode.Companion.getSetMeasurePolicy());
    public static final UpdateKey f = new WrappedSetter(ComposeUiNode.Companion.getSetCompositeKeyHash());
}
