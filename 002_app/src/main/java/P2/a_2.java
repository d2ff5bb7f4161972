// kotlin.jvm.functions.Function0 under the name the shrunk code uses (invoke named a; also a NullaryFunction and an app.callbacks.TopUpAction and an app.functions.Action0, the same real type)
package P2;

public interface a_2 extends NullaryFunction, app.callbacks.TopUpAction, app.functions.Action0 {
    Object a();

    @Override
    default Object invoke() {
        return a();
    }
}
