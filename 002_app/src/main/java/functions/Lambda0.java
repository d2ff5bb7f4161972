// kotlin.jvm.functions.Function0 under the name the shrunk code uses (invoke named call)
package functions;

public interface Lambda0 extends kotlin.jvm.functions.Function0 {
    Object call();

    @Override
    default Object invoke() {
        return call();
    }
}
