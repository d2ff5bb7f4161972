// kotlin.jvm.functions.Function2 under the name the shrunk code uses (invoke named g; also a BinaryFunction and an app.callbacks.AccessAction, the same real type)
package P2;

public interface e_2 extends BinaryFunction, app.callbacks.AccessAction {
    Object g(Object p1, Object p2);

    @Override
    default Object invoke(Object p1, Object p2) {
        return g(p1, p2);
    }
}
