// kotlin.jvm.functions.Function0 under the name the shrunk code uses (invoke named a; also a NullaryFunction and an app.callbacks.TopUpAction, the same real type)
package P2;

public interface a_2 extends NullaryFunction, app.callbacks.TopUpAction {
    Object a();

    @Override
    default Object invoke() {
        return a();
    }
}
