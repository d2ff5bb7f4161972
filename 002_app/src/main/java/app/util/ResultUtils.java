// kotlin.ResultKt, StringsKt.take and CollectionsKt.take under the name the shrunk code uses (the library half of this name)
package app.util;

import java.util.List;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class ResultUtils {
    private ResultUtils() {
    }

    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static List limitItems(int n, Iterable iterable) {
        return CollectionsKt.take(iterable, n);
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static String truncate(int n, String text) {
        return StringsKt.take(text, n);
    }
}
