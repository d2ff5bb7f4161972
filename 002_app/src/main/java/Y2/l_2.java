// kotlin.text.StringsKt (the JVM string functions) under the name the shrunk code uses
package Y2;

import kotlin.text.StringsKt;

public final class l_2 {
    private l_2() {
    }

    /**
     * ignoreCase is fixed to false, so only exact matches of oldChar are replaced.
     */
    public static String q0(String text, char oldChar, char newChar) {
        return StringsKt.replace(text, oldChar, newChar, false);
    }

    public static String r0(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static boolean s0(String text, String prefix) {
        return StringsKt.startsWith(text, prefix, false);
    }

    /**
     * Returns null rather than throwing when the text is not a base-10 int, such as "1.5" or
     * "3000000000".
     */
    public static Integer t0(String text) {
        return StringsKt.toIntOrNull(text);
    }
}
