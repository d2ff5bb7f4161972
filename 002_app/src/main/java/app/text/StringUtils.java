// kotlin.text.StringsKt under the name the shrunk code uses
package app.text;

import kotlin.text.StringsKt;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * Text that lacks the prefix comes back unchanged.
     */
    public static String removePrefix(String text, CharSequence prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    public static String removeSuffix(String text, CharSequence suffix) {
        return StringsKt.removeSuffix(text, suffix);
    }

    /**
     * The count comes before the text: take(3, "hello") gives "hel", and a count past the length
     * gives the whole text.
     */
    public static String take(int n, String text) {
        return StringsKt.take(text, n);
    }
}
