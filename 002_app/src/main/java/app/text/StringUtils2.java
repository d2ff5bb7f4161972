// kotlin.text.StringsKt (the JVM string functions) under the name the shrunk code uses
package app.text;

import kotlin.text.StringsKt;

public final class StringUtils2 {
    private StringUtils2() {
    }

    /**
     * ignoreCase is passed through: with true, "Photo.PNG" ends with ".png".
     */
    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    /**
     * Replaces every occurrence and matches case exactly, as replaceText below does.
     */
    public static String replaceChar(String text, char oldChar, char newChar) {
        return StringsKt.replace(text, oldChar, newChar, false);
    }

    public static String replaceText(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    /**
     * Case-sensitive, with no ignoreCase choice.
     */
    public static boolean startsWith(String text, String prefix) {
        return StringsKt.startsWith(text, prefix, false);
    }

    /**
     * Null for any text that is not a whole decimal int: "12" gives 12, while "1.5", "" and
     * "3000000000" give null.
     */
    public static Integer toIntOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }
}
