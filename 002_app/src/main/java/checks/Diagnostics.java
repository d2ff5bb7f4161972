// androidx.compose.foundation.internal.InlineClassHelperKt under the name the shrunk code uses
package checks;

public final class Diagnostics {
    private Diagnostics() {
    }

    public static void illegalArgument(String message) {
        androidx.compose.foundation.internal.InlineClassHelperKt.throwIllegalArgumentException(message);
    }
}
