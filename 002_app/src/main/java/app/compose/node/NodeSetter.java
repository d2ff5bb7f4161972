package app.compose.node;

// One of ComposeUiNode's setters (a Function2 of the node and the value) under another name the
// shrunk code uses; O0.UpdateKey extends it.
@SuppressWarnings("rawtypes")
public interface NodeSetter extends kotlin.jvm.functions.Function2 {
}
