// kotlin.text.StringsKt under the name the shrunk code uses
package strings;

import kotlin.text.StringsKt;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * Gives the first index of string in text at or after startIndex, or -1 if it is absent. For
     * example, ("abcab", "ab", 1) gives 3. The mask argument is not read.
     */
    public static int indexOf(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(text, string, startIndex, ignoreCase);
    }

    public static int indexOfAny(CharSequence text, char[] chars, int startIndex, boolean ignoreCase) {
        return StringsKt.indexOfAny(text, chars, startIndex, ignoreCase);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /**
     * Compares length characters of text from thisOffset with other from otherOffset. An offset or
     * length that runs out of either range gives false rather than an exception.
     */
    public static boolean regionMatches(CharSequence text, int thisOffset, CharSequence other, int otherOffset, int length, boolean ignoreCase) {
        return StringsKt.regionMatchesImpl(text, thisOffset, other, otherOffset, length, ignoreCase);
    }

    /**
     * Gives the first n characters, or the whole text if it is shorter. A negative n throws
     * IllegalArgumentException.
     */
    public static String take(int n, String text) {
        return StringsKt.take(text, n);
    }
}
