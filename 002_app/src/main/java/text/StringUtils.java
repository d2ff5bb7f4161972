// kotlin.text.StringsKt under the name the shrunk code uses
package text;

import java.util.List;
import kotlin.text.StringsKt;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean contains(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }

    /**
     * Drops the last ':' and everything after it, so "host:25565" gives "host". Text with no colon
     * comes back whole.
     */
    public static String hostPart(String text) {
        return StringsKt.substringBeforeLast(text, ':', text);
    }

    /**
     * Splits on any of the delimiters, case-sensitively and with no limit, so "a,b" split on ","
     * gives [a, b].
     */
    public static List split(CharSequence text, String[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static boolean startsWith(String text, String prefix) {
        return StringsKt.startsWith(text, prefix, false);
    }

    /**
     * Gives the text after the first delimiter, or the whole text when the delimiter is absent.
     */
    public static String substringAfter(String text, String delimiter) {
        return StringsKt.substringAfter(text, delimiter, text);
    }

    /**
     * The second argument is the fallback, not the delimiter. ("a/b/c", "x", '/') gives "c", while
     * ("abc", "x", '/') gives "x".
     */
    public static String substringAfterLast(String text, String missingDelimiterValue, char delimiter) {
        return StringsKt.substringAfterLast(text, delimiter, missingDelimiterValue);
    }

    /**
     * Gives the text before the first delimiter, or the whole text when the delimiter is absent.
     */
    public static String substringBefore(String text, char delimiter) {
        return StringsKt.substringBefore(text, delimiter, text);
    }

    public static String take(int n, String text) {
        return StringsKt.take(text, n);
    }

    /**
     * Gives the last n characters, or the whole text if it is shorter. A negative n throws.
     */
    public static String takeLast(int n, String text) {
        return StringsKt.takeLast(text, n);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static CharSequence trimText(CharSequence text) {
        return StringsKt.trim(text);
    }

    /**
     * Same as take: the first n characters.
     */
    public static String truncate(int n, String text) {
        return StringsKt.take(text, n);
    }
}
