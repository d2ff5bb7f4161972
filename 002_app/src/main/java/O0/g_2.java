package O0;

// One of ComposeUiNode's setters (a Function2 of the node and the value) under the name the shrunk
// code uses.
@SuppressWarnings("rawtypes")
public interface g_2 extends kotlin.jvm.functions.Function2 {
}
