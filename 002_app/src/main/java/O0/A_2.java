package O0;

// ComposeUiNode's constructor (a Function0 that makes a node) under the name the shrunk code uses.
@SuppressWarnings("rawtypes")
public interface A_2 extends kotlin.jvm.functions.Function0 {
}
