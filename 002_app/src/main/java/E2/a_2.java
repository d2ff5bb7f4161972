// kotlin.comparisons.ComparisonsKt.compareBy's comparator under the name the shrunk code uses
package E2;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

public final class a_2 implements Comparator {
    public final Comparator comparator;

    /**
     * kind is ignored. Selectors are tried in order and the first unequal result decides, with
     * null values sorting first.
     */
    public a_2(Function1[] selectors, int kind) {
        this.comparator = ComparisonsKt.compareBy(selectors);
    }

    @Override
    public int compare(Object a, Object b) {
        return comparator.compare(a, b);
    }
}
