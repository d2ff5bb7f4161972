package runtime;

import androidx.compose.runtime.ComposerKt;

// androidx.compose.runtime.ComposerKt under the name the shrunk code uses
public final class ComposeErrors {
    private ComposeErrors() {
    }

    /** composeImmediateRuntimeError(message). */
    public static void report(String message) {
        ComposerKt.composeImmediateRuntimeError(message);
    }
}
