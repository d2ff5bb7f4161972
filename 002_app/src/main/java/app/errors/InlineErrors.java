// androidx.compose.foundation.layout.internal.InlineClassHelperKt under the name the shrunk code uses
package app.errors;

public final class InlineErrors {
    private InlineErrors() {
    }

    public static void throwIllegalArgument(String message) {
        androidx.compose.foundation.layout.internal.InlineClassHelperKt.throwIllegalArgumentException(message);
    }
}
