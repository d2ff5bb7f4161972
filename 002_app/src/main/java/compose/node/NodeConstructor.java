package compose.node;

// ComposeUiNode's constructor (a Function0 that makes a node) under another name the shrunk code
// uses; O0.NodeFactory extends it.
@SuppressWarnings("rawtypes")
public interface NodeConstructor extends kotlin.jvm.functions.Function0 {
}
