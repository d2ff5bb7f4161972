/*
 * Wraps the library's row measure policy in WrappedRowPolicy so callers get it typed as X_2, with
 * every argument passed on as given.
 */
package E;

// RowKt.rowMeasurePolicy under the name the shrunk code uses.
public final class V_2 {
    public static X_2 a(androidx.compose.foundation.layout.Arrangement.Horizontal horizontal,
            androidx.compose.ui.Alignment.Vertical vertical, androidx.compose.runtime.Composer composer, int changed) {
        return new WrappedRowPolicy(androidx.compose.foundation.layout.RowKt.rowMeasurePolicy(horizontal, vertical, composer, changed));
    }
}
