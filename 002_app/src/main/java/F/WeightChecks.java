// androidx.compose.foundation.layout.internal.InlineClassHelperKt under the name the shrunk code uses
package F;

public final class WeightChecks {
    private WeightChecks() {
    }

    public static void fail(String message) {
        androidx.compose.foundation.layout.internal.InlineClassHelperKt.throwIllegalArgumentException(message);
    }
}
