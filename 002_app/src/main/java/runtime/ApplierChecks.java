package runtime;

import androidx.compose.runtime.ComposerKt;

// androidx.compose.runtime.ComposerKt under the name the shrunk code uses
public final class ApplierChecks {
    private ApplierChecks() {
    }

    /** composeRuntimeError(message). */
    public static void fail(String message) {
        ComposerKt.composeRuntimeError(message);
    }
}
