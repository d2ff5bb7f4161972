// androidx.compose.ui.internal.InlineClassHelperKt under the name the shrunk code uses
package L0;

import androidx.compose.ui.internal.InlineClassHelperKt;

public final class a_2 {

    private a_2() {
    }

    /** throwIllegalArgumentException. */
    public static void a(String message) {
        InlineClassHelperKt.throwIllegalArgumentException(message);
    }

    /** throwIllegalStateException. */
    public static void b(String message) {
        InlineClassHelperKt.throwIllegalStateException(message);
    }
}
