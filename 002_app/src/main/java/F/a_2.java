// androidx.compose.foundation.layout.internal.InlineClassHelperKt under the name the shrunk code uses
package F;

public final class a_2 {
    private a_2() {
    }

    public static void a(String message) {
        androidx.compose.foundation.layout.internal.InlineClassHelperKt.throwIllegalArgumentException(message);
    }
}
