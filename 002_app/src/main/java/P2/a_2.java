// kotlin.jvm.functions.Function0 under the name the shrunk code uses (invoke named a; also a NullaryFunction, the same real type)
package P2;

public interface a_2 extends NullaryFunction {
    Object a();

    @Override
    default Object invoke() {
        return a();
    }
}
