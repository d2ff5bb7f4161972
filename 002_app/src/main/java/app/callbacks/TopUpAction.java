// kotlin.jvm.functions.Function0 under a readable name the shrunk code uses (P2.a_2 is one)
package app.callbacks;

public interface TopUpAction extends P2.NullaryFunction {
}
