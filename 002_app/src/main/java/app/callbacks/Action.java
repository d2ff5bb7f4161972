// kotlin.jvm.functions.Function1 under a readable name the shrunk code uses (P2.c_2 is one)
package app.callbacks;

public interface Action extends P2.UnaryFunction {
}
