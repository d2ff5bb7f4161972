// kotlin.collections.CollectionsKt's throwIndexOverflow under the name the shrunk code uses
package errors;

import kotlin.collections.CollectionsKt;

public final class ResultUtils {
    private ResultUtils() {
    }

    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }
}
