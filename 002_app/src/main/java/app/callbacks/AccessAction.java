// kotlin.jvm.functions.Function2 under a readable name the shrunk code uses (P2.e_2 is one)
package app.callbacks;

public interface AccessAction extends P2.BinaryFunction {
}
