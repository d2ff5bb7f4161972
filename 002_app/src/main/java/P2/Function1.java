// kotlin.jvm.functions.Function1 under the name the shrunk code uses; an implementation gives either invoke or its shrunk name h
package P2;

public interface Function1 extends kotlin.jvm.functions.Function1 {
    default Object h(Object p1) {
        return invoke(p1);
    }

    @Override
    default Object invoke(Object p1) {
        return h(p1);
    }
}
