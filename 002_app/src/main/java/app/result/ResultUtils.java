// kotlin.ResultKt and CollectionsKt.listOf under the name the shrunk code uses
package app.result;

import java.util.List;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

public final class ResultUtils {
    private ResultUtils() {
    }

    public static Object createFailure(Throwable exception) {
        // The returned Object is a Result failure value holding exception, which throwOnFailure
        // rethrows when given it.
        return ResultKt.createFailure(exception);
    }

    public static List singletonList(Object element) {
        return CollectionsKt.listOf(element);
    }

    public static void throwOnFailure(Object result) {
        // A value that is not a failure passes without effect.
        ResultKt.throwOnFailure(result);
    }
}
