// kotlin.jvm.functions.Function2 under the name the shrunk code uses (invoke named call)
package functions;

public interface Lambda2 extends kotlin.jvm.functions.Function2 {
    Object call(Object p1, Object p2);

    @Override
    default Object invoke(Object p1, Object p2) {
        return call(p1, p2);
    }
}
