/*
 * Sorts values one of two ways, chosen by the constructor's second argument. In mode 0 the
 * delegate must be a UnaryFunction array whose results are Comparable; in any other mode it must
 * be a BinaryFunction returning a Number.
 */
package app.sort;

import P2.BinaryFunction;
import P2.UnaryFunction;
import app.launch.LaunchUtils;

import java.util.Comparator;

/**
 * Compares either by a chain of key selectors, where the first non-zero result wins,
 * or by a two-argument function that returns a number.
 */
public final class SortKeyComparator implements Comparator {
    public final int mode;
    public final Object delegate;

    public SortKeyComparator(Object obj, int i) {
        this.mode = i;
        this.delegate = obj;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                int result = 0;
                // Both values go through each selector in turn, and the loop stops at the first
                // non-zero result. An empty array leaves 0, so all values compare equal.
                for (UnaryFunction unaryFunction : (UnaryFunction[]) this.delegate) {
                    Comparable comparable = (Comparable) unaryFunction.invoke(obj);
                    Comparable comparable2 = (Comparable) unaryFunction.invoke(obj2);
                    result = LaunchUtils.compareNullable(comparable, comparable2);
                    if (result != 0) {
                        break;
                    }
                }
                return result;
            default:
                // intValue truncates, so 0.4 gives 0 and treats the pair as equal, while -1.7
                // gives -1.
                return ((Number) ((BinaryFunction) this.delegate).invoke(obj, obj2)).intValue();
        }
    }
}
