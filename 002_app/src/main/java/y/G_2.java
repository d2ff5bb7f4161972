// the measure policy of androidx.compose.foundation.ImageKt's Image (an object private there, read once by
// reflection) under the name the shrunk code uses
package y;

import androidx.compose.ui.layout.MeasurePolicy;

public final class G_2 {
    public static final M0.N_2 a;

    static {
        try {
            a = new E.WrappedBoxPolicy((MeasurePolicy) Class.forName("androidx.compose.foundation.ImageKt$Image$1$1").getField("INSTANCE").get(null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private G_2() {
    }
}
