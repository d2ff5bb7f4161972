// androidx.compose.runtime.ComposerKt.composeImmediateRuntimeError under the name the shrunk code uses
package app.applier;

import androidx.compose.runtime.ComposerKt;

public final class ApplierChecks {
    private ApplierChecks() {
    }

    public static void reportError(String message) {
        ComposerKt.composeImmediateRuntimeError(message);
    }
}
