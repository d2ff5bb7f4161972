// kotlin.ResultKt and CollectionsKt.listOf under the name the shrunk code uses
package util;

import java.util.List;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

public final class ResultUtils {
    private ResultUtils() {
    }

    /**
     * Returns the failure value that kotlin.Result wraps, for callers that hold a Result as a
     * plain Object.
     */
    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static List listOf(Object element) {
        return CollectionsKt.listOf(element);
    }

    /**
     * An empty array gives an empty list.
     */
    public static List listOf(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }

    /**
     * Same result as listOf(Object): a one-element list.
     */
    public static List listOfSingle(Object element) {
        return CollectionsKt.listOf(element);
    }
}
