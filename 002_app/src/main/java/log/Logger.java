// androidx.compose.foundation.internal.InlineClassHelperKt.throwIllegalArgumentException under the name the shrunk code uses
package log;

import androidx.compose.foundation.internal.InlineClassHelperKt;

public final class Logger {
    private Logger() {
    }

    public static void warn(String message) {
        InlineClassHelperKt.throwIllegalArgumentException(message);
    }
}
