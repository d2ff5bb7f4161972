// kotlin.text.StringsKt under the name the shrunk code uses
package Y2;

import java.util.List;
import kotlin.text.StringsKt;

public final class e_2 {
    private e_2() {
    }

    public static boolean D0(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /**
     * Removes the half-open range [startIndex, endIndex), e.g. ("abcdef", 1, 3) gives "adef".
     */
    public static CharSequence I0(CharSequence text, int startIndex, int endIndex) {
        return StringsKt.removeRange(text, startIndex, endIndex);
    }

    public static String J0(String text, CharSequence suffix) {
        return StringsKt.removeSuffix(text, suffix);
    }

    /**
     * Always splits case-sensitively with no limit, whatever mask holds, e.g. "a,b,,c" on ','
     * gives a, b, an empty entry, c.
     */
    public static List M0(CharSequence text, char[] delimiters, int mask) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    /**
     * The fallback comes before the delimiter here but after it in the library call. For example,
     * "x/y/z" with '/' gives "z".
     */
    public static String P0(String text, String missingDelimiterValue, char delimiter) {
        return StringsKt.substringAfterLast(text, delimiter, missingDelimiterValue);
    }

    public static String S0(int n, String text) {
        return StringsKt.take(text, n);
    }

    public static String T0(String text) {
        return StringsKt.trim((CharSequence) text).toString();
    }
}
