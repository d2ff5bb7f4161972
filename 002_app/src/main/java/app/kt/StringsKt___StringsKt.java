// kotlin.text.StringsKt (its ___StringsKt part, not public by that name) under the name the code uses
package app.kt;

import kotlin.text.StringsKt;

public final class StringsKt___StringsKt {
    private StringsKt___StringsKt() {
    }

    public static String take(int n, String text) {
        return StringsKt.take(text, n);
    }
}
