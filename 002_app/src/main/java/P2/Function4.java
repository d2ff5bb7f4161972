// kotlin.jvm.functions.Function4 under the name the shrunk code uses; an implementation gives either invoke or its shrunk name l
package P2;

public interface Function4 extends kotlin.jvm.functions.Function4 {
    default Object l(Object p1, Object p2, Object p3, Object p4) {
        return invoke(p1, p2, p3, p4);
    }

    @Override
    default Object invoke(Object p1, Object p2, Object p3, Object p4) {
        return l(p1, p2, p3, p4);
    }
}
