/*
 * One helper throws UnsupportedOperationException with the given text. The other joins list items
 * into one string, using a separator, an optional prefix and postfix, and an optional transform.
 */
package text;

import P2.c_2;

import java.util.List;

public abstract class TextJoinKt {
    public static final void unsupported(String str) {
        throw new UnsupportedOperationException(str);
    }

    // Bits of i choose defaults: 1 = ", " separator, 2 = no prefix, 4 = no postfix, 32 = no transform.
    public static String join(List<?> list, String separator, c_2 transform, int i) {
        // With i = 7 and items 1 and 2 the result is "1, 2". With i = 1, the same text is wrapped
        // in "[" plus newline and tab before it, and newline plus "]" after it.
        if ((i & 1) != 0) {
            separator = ", ";
        }
        String begin = (i & 2) != 0 ? "" : "[\n\t";
        String end = (i & 4) != 0 ? "" : "\n]";
        c_2 transformOrNull = (i & 32) != 0 ? null : transform;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(begin);
        int size = list.size();
        int ix = 0;
        for(int i2 = 0; i2 < size; ++i2) {
            Object item = list.get(i2);
            // The counter puts the separator before every item except the first.
            if (++ix > 1) {
                stringBuilder.append(separator);
            }
            if (transformOrNull != null) {
                stringBuilder.append((CharSequence)transformOrNull.h(item));
            } else if (item != null ? item instanceof CharSequence : true) {
                stringBuilder.append((CharSequence)item);
            } else if (item instanceof Character) {
                stringBuilder.append(((Character)item).charValue());
            } else {
                stringBuilder.append((CharSequence)item.toString());
            }
        }
        stringBuilder.append(end);
        return stringBuilder.toString();
    }
}
