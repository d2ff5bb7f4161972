package node;

// androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash's type (Function2) under the name the shrunk code uses
public interface KeyHashSetter extends kotlin.jvm.functions.Function2 {
}
