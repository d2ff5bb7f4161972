// kotlin.jvm.functions.Function1 under the name the shrunk code uses (invoke named h; also a UnaryFunction, an app.callbacks.Action, a P2.Function1 and an app.functions.Action1, the same real type)
package P2;

public interface c_2 extends UnaryFunction, app.callbacks.Action, Function1, app.functions.Action1 {
    Object h(Object p1);

    @Override
    default Object invoke(Object p1) {
        return h(p1);
    }
}
