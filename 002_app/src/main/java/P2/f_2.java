// kotlin.jvm.functions.Function3 under the name the shrunk code uses (invoke named c; also a TernaryFunction, the same real type)
package P2;

public interface f_2 extends TernaryFunction {
    Object c(Object p1, Object p2, Object p3);

    @Override
    default Object invoke(Object p1, Object p2, Object p3) {
        return c(p1, p2, p3);
    }
}
