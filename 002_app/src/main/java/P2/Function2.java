// kotlin.jvm.functions.Function2 under the name the shrunk code uses; an implementation gives either invoke or its shrunk name g
package P2;

public interface Function2 extends kotlin.jvm.functions.Function2 {
    default Object g(Object p1, Object p2) {
        return invoke(p1, p2);
    }

    @Override
    default Object invoke(Object p1, Object p2) {
        return g(p1, p2);
    }
}
