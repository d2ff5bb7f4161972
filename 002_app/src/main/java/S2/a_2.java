// kotlin's ByteStreamsKt, ExceptionsKt, FilesKt and MathKt under the name the shrunk code uses (the standard-library half of this name); a, the lazy grid's GridItemSpan
package S2;

import java.io.File;
import java.io.InputStream;
import kotlin.coroutines.CoroutineContext;
import kotlin.ExceptionsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.FilesKt;
import kotlin.math.MathKt;
import kotlin.text.Charsets;

public final class a_2 {
    private a_2() {
    }

    public static byte[] T(InputStream input) {
        return ByteStreamsKt.readBytes(input);
    }

    public static int Y(float value) {
        return MathKt.roundToInt(value);
    }

    public static long Z(float value) {
        return MathKt.roundToLong(value);
    }

    public static void i(Throwable throwable, Throwable exception) {
        ExceptionsKt.addSuppressed(throwable, exception);
    }

    public static void j0(File file, String text) {
        FilesKt.writeText(file, text, Charsets.UTF_8);
    }

    /** context + element (CoroutineContext.plus). */
    public static CoroutineContext R(CoroutineContext context, CoroutineContext element) {
        return context.plus(element);
    }

    /** androidx.compose.foundation.lazy.grid's GridItemSpan(currentLineSpan), its packed value (H.b_2 boxes it). */
    public static long a(int currentLineSpan) {
        return androidx.compose.foundation.lazy.grid.LazyGridSpanKt.GridItemSpan(currentLineSpan);
    }
}
