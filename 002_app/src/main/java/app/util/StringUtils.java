// kotlin.text.StringsKt under the name the shrunk code uses
package app.util;

import kotlin.text.StringsKt;

public final class StringUtils {
    private StringUtils() {
    }

    public static String take(int n, String text) {
        return StringsKt.take(text, n);
    }
}
