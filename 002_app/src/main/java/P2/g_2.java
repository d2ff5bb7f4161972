// kotlin.jvm.functions.Function4 under the name the shrunk code uses (invoke named l; also a QuaternaryFunction, the same real type)
package P2;

public interface g_2 extends QuaternaryFunction {
    Object l(Object p1, Object p2, Object p3, Object p4);

    @Override
    default Object invoke(Object p1, Object p2, Object p3, Object p4) {
        return l(p1, p2, p3, p4);
    }
}
