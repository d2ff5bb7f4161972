package app.platform;

import androidx.compose.foundation.layout.internal.InlineClassHelperKt;

// androidx.compose.foundation.layout.internal.InlineClassHelperKt under the name the shrunk code uses
public final class ProvidePlatform {
    private ProvidePlatform() {
    }

    /** throwIllegalArgumentException(message). */
    public static void fail(String message) {
        InlineClassHelperKt.throwIllegalArgumentException(message);
    }
}
